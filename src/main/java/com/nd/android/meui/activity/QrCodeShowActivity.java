/*
 * Shows a QR code for the user whose id arrives in the "uid" intent extra, with that user's
 * display name and avatar, and lets the menu save the code image to storage or forward it.
 * onCreate builds the screen through initComponent, which asks the app framework to encode a
 * friend link into a bitmap through a synchronous event. That bitmap, held in mBitmap, is what
 * both menu actions write to a JPEG file through saveBitmap, and onDestroy recycles it. The name
 * is read from the user cache first and otherwise fetched in the background. A static helper
 * computes a file's MD5 as lowercase hex for the forward payload.
 */
package com.nd.android.meui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.meui.R;
import com.nd.android.meui.util.HeadImageLoader;
import com.nd.android.meui.util.MeUtils;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import utils.StorageUtils;
import utils.UserDataCleaner;

public class QrCodeShowActivity extends CommonBaseCompatActivity {

    /**
     * QR image produced by initBitmap and shared by both menu actions; it is null before encoding
     * succeeds and after onDestroy recycles it.
     */
    private Bitmap mBitmap;
    private ImageView mQRCodeImageView;
    /**
     * Id of the user whose code is shown; 0 means the extra was missing and the screen closes.
     */
    private long mUId;
    private TextView mTVGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserDataCleaner.clean(this);
        setContentView(R.layout.me_qrcode_show);
        initComponent();
    }

    private void initComponent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra yields the default 0, which is treated as invalid below.
        mUId = getIntent().getLongExtra("uid", 0);
        if (mUId == 0) {
            Log.e("QrCodeShowActivity", "mUId is 0");
            finish();
        } else {
            // The signed-in user's own code and another user's code get different titles.
            if (mUId == MeUtils.getUid()) {
                getSupportActionBar().setTitle(R.string.me_my_qrcode);
            } else {
                getSupportActionBar().setTitle(R.string.me_ta_qrcode);
            }

            mTVGroupName = (TextView)findViewById(R.id.group_name);
            User user = User.getUserInfoFromCache(mUId);
            if (user != null) {
                mTVGroupName.setText(UserHelper.getUserDisplayName(user));
            } else {
                // Until a name is known the raw id is shown, e.g. "12345" for uid 12345; the task
                // below replaces it with the display name if the lookup returns a user, and shows
                // the id again otherwise.
                mTVGroupName.setText("" + mUId);

                new AsyncTask<Void, Void, User>(){
                    @Override
                    protected User doInBackground(Void... params) {
                        User user = null;
                        try {
                            // The lookup runs off the main thread; a DaoException is swallowed and
                            // reported as a null user.
                            user = UCManager.getInstance().getUserById(mUId, "");
                        } catch (DaoException e) {
                        }
                        return user;
                    }

                    @Override
                    protected void onPostExecute(User user) {
                        super.onPostExecute(user);
                        if (user == null) {
                            mTVGroupName.setText("" + mUId);
                        } else {
                            mTVGroupName.setText(UserHelper.getUserDisplayName(user));
                        }
                    }
                }.execute();
            }

            HeadImageLoader.displayAvatar(mUId, (ImageView) findViewById(R.id.group_item_img_face));



            mQRCodeImageView = (ImageView) findViewById(R.id.qrshow_iv);
            // Encodes a friend link ending in the user id; if the framework cannot produce an
            // image the screen closes with an error toast.
            boolean result = initBitmap("http://qrcode.example/s/friend/" + mUId);
            if (!result) {
                // finish only schedules closing, so the toast after it is still shown.
                finish();
                Toast.makeText(this, R.string.me_generate_qrcode_error, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.me_menu_qrcode_show, menu);
        return true;
    }

    /**
     * Sends content and pixel size as a synchronous qrcode_encode event and expects an array whose
     * first map carries a boolean "result" and a Bitmap "image". Returns true only when that image
     * was stored and displayed, and false for a null or empty reply or a false result.
     */
    private boolean initBitmap(String content) {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("content", content);
        // The size comes from a dimension resource, so the generated bitmap is that many pixels
        // wide and high.
        param.put("size", getResources().getDimensionPixelSize(R.dimen.me_group_qrcode_widthandheight));
        @SuppressWarnings("unchecked")
        MapScriptable<String, Object>[] qrcodeEncodeContents = (MapScriptable<String, Object>[]) AppFactory.instance().triggerEventSync(this, "qrcode_encode", param);
        if (qrcodeEncodeContents != null && qrcodeEncodeContents.length > 0) {
            MapScriptable<String, Object> qrcodeEncodeContent = qrcodeEncodeContents[0];
            if ((boolean)qrcodeEncodeContent.get("result")) {
                mBitmap = (Bitmap)qrcodeEncodeContent.get("image");
                mQRCodeImageView.setImageBitmap(mBitmap);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserDataCleaner.clean(this);
        // Recycling frees the pixel memory now; nulling mBitmap keeps later code from touching a
        // recycled bitmap.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    //获取文件HashCode
    public static String getFileEncryptString(File file) throws IOException {
        // 创建特定算法的摘要
        MessageDigest messageDigestMD5 = null;
        // If MD5 is unavailable, the lookup failure becomes an unchecked exception rather than an
        // IOException.
        try {
            messageDigestMD5 = MessageDigest.getInstance("MD5");
        } catch (final NoSuchAlgorithmException e) {
            Logger.e("ContentService_Upload", "getFileEncryptString : No MD5 algorithm.");
            throw new RuntimeException("No MD5 algorithm.");
        }
        // 逐块读取文件字节并更新摘要。
        final FileInputStream in = new FileInputStream(file);
        // Reads the file in 1024-byte chunks, so memory use does not grow with file size; the last
        // read may return fewer bytes than the buffer, so only len bytes are digested, and -1 ends
        // the loop.
        final short bufferSize = 1024;
        final byte[] buffer = new byte[bufferSize];
        int len;
        while ((len = in.read(buffer, 0, bufferSize)) != -1) {
            messageDigestMD5.update(buffer, 0, len);
        }
        in.close();
        return getHashString(messageDigestMD5);

    }

    /**
     * Each digest byte becomes exactly two hex digits, so MD5's 16 bytes give 32 characters. For
     * byte 0xA3 (stored as -93), >> 4 sign-extends to 0xFFFFFFFA and & 0xf keeps 0xa, and the low
     * nibble gives 3, yielding "a3". digest() also resets the MessageDigest.
     */
    private static String getHashString(final MessageDigest messageDigestMD5) {
        final StringBuilder builder = new StringBuilder();
        for (final byte byteTmp : messageDigestMD5.digest()) {
            builder.append(Integer.toHexString(byteTmp >> 4 & 0xf));
            builder.append(Integer.toHexString(byteTmp & 0xf));
        }
        return builder.toString();
    }

    /**
     * The toolbar's up arrow simply closes the screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Handles the forward and save items and returns false for any other item, so the framework
     * can process it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == R.id.chat_menu_qrcode_forward) {
            // The forward item is shown only when a component with that id is registered.
            if (AppFactory.instance().getComponent("com.nd.social.im") != null) {
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }

            // Each action writes to a new random file name such as <uuid>.jpg, so repeated taps
            // never overwrite an earlier image.
            File imgFile = getSavePath(this, UUID.randomUUID() + ".jpg");

            if (imgFile != null) {
                String bmpPath = imgFile.getAbsolutePath();
                if (saveBitmap(bmpPath)) {

                    //转发
                    MapScriptable<String, Object> param = new MapScriptable<String, Object>();
                    param.put("content_type", "IMAGE");
                    // If hashing fails, the md5 key is left out and forwarding still proceeds.
                    try {
                        param.put("md5", getFileEncryptString(imgFile));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    param.put("local_path", bmpPath);
                    param.put("filename", imgFile.getName());
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // Bounds-only decoding reads the saved JPEG's width and height without
                    // allocating pixels.
                    option.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(bmpPath, option);
                    param.put("size", imgFile.length());
                    param.put("width", option.outWidth);
                    param.put("height", option.outHeight);
                    param.put("mime", "jpg");
                    // The payload describes the saved file as an image for the receiving module.
                    AppFactory.instance().triggerEvent(this, "forward_from_other_module", param);
                }
            }

        } else if (itemId == R.id.chat_menu_qrcode_save) {
            File imgFile = getSavePath(this, UUID.randomUUID() + ".jpg");

            if (imgFile != null) {
                String bmpPath = imgFile.getAbsolutePath();
                if (saveBitmap(bmpPath)) {
                    // 最后通知图库更新
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(imgFile);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);

                    Toast.makeText(this, String.format(getString(R.string.me_down_success_path),bmpPath), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * 根据文件名获取保存图像的目标文件
     *
     * @param context
     * @param fileName
     * @return 目标图像文件
     */
    public File getSavePath(Context context, String fileName) {
        // Directory and name are joined by plain concatenation, so the directory string must end
        // with a separator for the file to land inside it.
        String path = StorageUtils.getDirectory(context);
        return new File(path + fileName);
    }

    /**
     * Writes mBitmap as a JPEG at quality 100 to bmpPath. It returns false with a toast when
     * external storage is unavailable, and returns false silently when no bitmap exists or the
     * file cannot be created or written.
     */
    private boolean saveBitmap(String bmpPath) {
        boolean isSuccess = false;

        if (StorageUtils.isSdCardAvailable()) {
            if (mBitmap != null) {
                FileOutputStream outStream = null;
                File imgFile = new File(bmpPath);
                // Deleting first lets createNewFile succeed, since it returns false when the file
                // already exists.
                if (imgFile.exists()) {
                    //若文件已存在，则先删除再重新创建
                    imgFile.delete();
                }
                try {
                    boolean created = imgFile.createNewFile();
                    if (!created) {
                        return false;
                    }
                    outStream = new FileOutputStream(imgFile);
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    isSuccess = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Flush and close run on both the success and IOException paths; outStream
                    // stays null when the stream was never opened.
                    if (outStream != null) {
                        try {
                            outStream.flush();
                            outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            Toast.makeText(this, R.string.me_no_sdcard, Toast.LENGTH_SHORT).show();
        }

        return isSuccess;
    }
}
