/*
 * Uploads a list of local images to the content service as public files under the context's path,
 * on a shared static executor. The constructor first compresses each image. It then builds one
 * ExtendUploadData per compressed file, holding its remote path and a name derived from the
 * compressed file's path. call uploads them one by one, pairing entry i with compressed file i and
 * reporting to the given listener. readResultDentry parses an upload result back into a Dentry.
 */
package com.nd.hy.android.sdp.qa.uploadimg;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.code.Base64Coder;
import com.nd.hy.android.commons.util.thread.BackgroundThreadExecutor;
import com.nd.hy.android.sdp.qa.view.utils.ImgaeCompressUtil;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.frame.util.SafeAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class UploadAsyncTask1 extends SafeAsyncTask<Void> {
    /**
     * 文件私有
     */
    public static final int SCOPE_PRIVATE = 0;

    /**
     * 文件公有
     */
    public static final int SCOPE_PUBLIC = 1;

    /** 上传扩展信息：空 */
    private static final ExtendUploadData EMPTY_EXTEND_UPLOAD_DATA = new ExtendUploadData();

    /** 上传线程 */
    private static Executor sUploadExecutor = new BackgroundThreadExecutor(1, "ContentService Upload Threads");

    /** 上传上下文 */
    private CsContext1 mCsContext;

    /** 文件处理回调 */
    private IDataProcessListener mIDataProcessListener;

    /** 压缩后的图片路径 */
    private List<String> mLocalCompressFiles = new ArrayList<String>();

    /**
     * Parallel to mLocalCompressFiles: entry i holds the remote name and path for compressed file
     * i, and call relies on that index match.
     */
    private List<ExtendUploadData> mExtendUploadDatas = new ArrayList<ExtendUploadData>();

    /**
     * Leaves both lists empty, so call uploads nothing and never reads the null context.
     */
    public UploadAsyncTask1() {
        super(sUploadExecutor);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public UploadAsyncTask1(CsContext1 csContext, List<String> imgPaths, IDataProcessListener iDataProcessListener) {
        super(sUploadExecutor);

        mCsContext = csContext;
        mIDataProcessListener = iDataProcessListener;

        // Must run before setupTask, which builds entries from the compressed paths rather than
        // the originals.
        compressImages(imgPaths);

        setupTask(csContext, mLocalCompressFiles);
    }

    private void compressImages(List<String> imgPaths) {
        try {
            // A null list yields no files. An exception stops compression at that image: files
            // already compressed are kept, and the remaining images are dropped with only a
            // printed stack trace.
            if (imgPaths != null) {
                for (String imgPath : imgPaths) {
                    String targetPath = ImgaeCompressUtil.getTargetPath(imgPath);
                    // Stores the path returned by compressImage; call later reads it back by index
                    // as the local file to send.
                    mLocalCompressFiles.add(ImgaeCompressUtil.compressImage(imgPath, targetPath, 50));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupTask(CsContext1 csContext, List<String> imgPaths) {
        for (String imgPath : imgPaths) {
            String filename = generateFileName(imgPath);
            // For example, context path /qa and compressed file a.jpg give the name YS5qcGc=.jpg
            // and the remote path /qa/YS5qcGc=.jpg.
            String filePath = csContext.getPath() + "/" + filename;
            ExtendUploadData extendUploadData = new ExtendUploadData(null, filePath, null, null, filename, 0, null);
            mExtendUploadDatas.add(extendUploadData);
        }
    }

    private static String generateFileName(String path) {
        // Encoding the whole local path gives each distinct source path its own remote name; the
        // .jpg suffix is added whatever the file's real format.
        String imgBase64Str = Base64Coder.encodeString(path);
        return imgBase64Str + ".jpg";
    }

    @Override
    public Void call() throws Exception {
        // 上传操作
        Dentry dentry = new Dentry.DentryBuilder().setScope(SCOPE_PUBLIC).build();
        // A single Dentry is reused: its name and path are reset before each upload, while its
        // public scope stays fixed.
        int size = mExtendUploadDatas.size();
        for (int i = 0; i < size; i++) {
            ExtendUploadData editData = mExtendUploadDatas.get(i);
            dentry.setName(editData.getOtherName());
            dentry.setPath(editData.getFilePath());
            // Uploads run one after another inside this task. An exception from one upload ends
            // the loop and is passed to onException. getUUID parses the session on its first call.
            dentry.upload(mLocalCompressFiles.get(i), EMPTY_EXTEND_UPLOAD_DATA, AppContextUtils.getContext(), mCsContext.getUUID(),
                    mIDataProcessListener);
        }
        return null;
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);
        e.printStackTrace();
    }

    /**
     * 将对象转换为Dentry
     *
     * @param object
     * @return Dentry对象 / 转换失败时返回为null
     */
    public static Dentry readResultDentry(Object object) {
        // Parses the result's toString text as JSON into a Dentry; null input or an IOException
        // yields null.
        if (object == null) {
            return null;
        } else {

            String uploadResult = object.toString();
            Dentry dentry = null;
            try {
                dentry = ObjectMapperUtils.getMapperInstance().readValue(uploadResult, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return dentry;
        }
    }
}
