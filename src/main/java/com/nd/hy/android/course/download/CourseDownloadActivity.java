/*
 * Shows the download list limited to course tasks. Clicking a finished task starts the course
 * player offline on the downloaded files, and the delete button removes the tasks checked in the
 * list.
 */
package com.nd.hy.android.course.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.course.study.CourseUserRecordPolicy;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.ui.views.DownloadTaskListView;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.video.engine.model.ScaleType;

/**
 * 全部下载: the course downloads; a finished one plays offline, the others pause and go on, and
 * chosen ones are deleted.
 */
public class CourseDownloadActivity extends AppCompatActivity {

    /**
     * Can be called from any Context, including the application context that
     * CourseComponent.goPage may pass.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CourseDownloadActivity.class);
        if (!(context instanceof Activity)) {
            // Without this flag, startActivity from a non-Activity context fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plt_activity_course_download);
        setTitle(R.string.plt_download_list);
        final DownloadTaskListView list = (DownloadTaskListView) findViewById(R.id.lv_download_tasks);
        final Button delete = (Button) findViewById(R.id.btn_download_delete);
        // Uses the same filter that CourseUserRecordPolicy tags course tasks with, so the list
        // shows only those.
        list.setTaskFilter(CourseUserRecordPolicy.TASK_FILTER);
        list.setOnCompletedTaskClickListener(new DownloadTaskListView.OnCompletedTaskClickListener() {
            @Override
            public void onCompletedTaskClick(DownloadTask task) {
                // The resource is rebuilt from the stored task through ResourceProvider. With
                // setOffline(true) playback uses the local files, and the picture keeps its
                // original scale.
                new CoursePlayerLauncher(CourseDownloadActivity.this).start(new CoursePlayerLauncher.ConfigBuilder()
                        .setDownloadTask(task)
                        .setPlatformResource(new ResourceProvider(task).getPlatformResource())
                        .setOffline(true)
                        .setScaleType(ScaleType.FitOriginal)
                        .build());
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on whatever rows the list view currently has selected.
                list.deleteSelected();
            }
        });
    }
}
