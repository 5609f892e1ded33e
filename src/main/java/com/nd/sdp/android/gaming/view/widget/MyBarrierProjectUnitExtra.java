/*
 * Extra data for barrier learning units, holding a MyLearningUnitExtra and a MyLearningUnitInfo
 * built from two strings or passed in directly. bind builds it from the first two entries of the
 * unit's extra list and attaches it to the unit. genViewModel later reads that attached object
 * back and fills a template-A card with cover, title, progress, a barrier tag, a stage-count line,
 * a status, an action and a click command. The cast in genViewModel means the unit's extra data
 * must already be of this type, as bind ensures.
 */
package com.nd.sdp.android.gaming.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.model.dto.MyLearningUnitExtra;
import com.nd.sdp.android.gaming.model.dto.MyLearningUnitInfo;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.view.template.view.TempAViewBuilder;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的闯关
 */
public class MyBarrierProjectUnitExtra extends LearningJsonExtra<MyLearningUnitExtra, MyLearningUnitInfo> {

    public MyBarrierProjectUnitExtra(MyLearningUnitExtra s1, MyLearningUnitInfo s2) {
        super(s1, s2);
    }

    public MyBarrierProjectUnitExtra(String extra0, String extra1) {
        super(extra0, extra1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public static MyBarrierProjectUnitExtra bind(LearningUnit learningUnit) {
        // Reads entries 0 and 1, so the unit's extra list must hold at least two values, in that
        // order.
        MyBarrierProjectUnitExtra myBarrierProjectUnitExtra = new MyBarrierProjectUnitExtra(
                learningUnit.getExtra().get(0), learningUnit.getExtra().get(1));
        // Storing the result on the unit lets getViewType and genViewModel find it later without
        // rebuilding.
        learningUnit.setExtraData(myBarrierProjectUnitExtra);
        return myBarrierProjectUnitExtra;
    }

    @Override
    protected int genViewType() {
        return TempAViewBuilder.VIEW_TYPE_TEMP_A;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // Throws ClassCastException if the unit carries extra data of another type.
        MyBarrierProjectUnitExtra customExtra = (MyBarrierProjectUnitExtra) unit.getExtraData();

        TempAModel.Builder builder = new TempAModel.Builder();

        MyLearningUnitExtra firstData = customExtra.getData();
        MyLearningUnitInfo secondData = customExtra.getSecondData();

        builder.setCover(unit.getCover());
        builder.setTitle(unit.getTitle());
        builder.setProgress(unit.getProgress());

        List<String> tags = new ArrayList<>();
        tags.add(context.getString(R.string.gtc_barrier_project));
        builder.setTags(tags);

        // currenttage and count fill the format arguments of gtc_barrier_progress_num2 in that
        // order.
        String descr = context.getString(R.string.gtc_barrier_progress_num2, firstData.currenttage, firstData.count);
        builder.setDescBottom(descr);

        builder.setActionTitle(unit.getDescription());
        // Status 0 is not started, 1 is in progress and 2 is finished; any other value leaves
        // status and action unset on the builder.
        switch (unit.getStatus()) {
            case 0: //未完成
                builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.gtc_learning_card_status_0, R.color.ele_vt_gray999));

                builder.setAction(context.getString(R.string.gtc_learning_card_action_0));
                break;
            case 1://进行中
                builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.gtc_learning_card_status_1, R.color.ele_vt_primary));

                builder.setAction(context.getString(R.string.gtc_learning_card_action_1));
                break;
            case 2://已结束
                builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.gtc_learning_card_status_2, R.color.ele_vt_gray999));

                // A finished unit gets an empty action text, so no action label is offered.
                builder.setAction("");

                break;
        }

        List<String> cmds = unit.getCmd();
        // Only the first command becomes the click command; a null or empty list leaves the card
        // with none.
        if (cmds != null && !cmds.isEmpty()) {
            builder.setItemClickCmd(cmds.get(0));
        }
        return builder.createTempAModel();
    }

}
