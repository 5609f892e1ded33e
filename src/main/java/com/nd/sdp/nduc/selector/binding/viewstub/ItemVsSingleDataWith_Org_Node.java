/*
 * Shows the single selected Org or Node in the result area. setData stores the object and, when it
 * is not null, makes the view visible and derives an observable name from its type; null hides the
 * view.
 */
package com.nd.sdp.nduc.selector.binding.viewstub;

import android.databinding.ObservableField;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.adapter.viewstub.ItemViewStubImp;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;

/**
 * 组织或节点信息
 */
public class ItemVsSingleDataWith_Org_Node extends ItemViewStubImp implements IItemVsSingleData {
    private Object mData;//可放入ORG,NODE两种类型
    private ObservableField<String> mName = new ObservableField<>();

    public ItemVsSingleDataWith_Org_Node() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void setData(Object data) {
        // Must be assigned before the name lookup, because the Node branch of getNameFromData
        // reads this field rather than its argument.
        mData = data;
        if (data == null) {
            getVisibility().set(View.GONE);
        } else {
            getVisibility().set(View.VISIBLE);
            // Only the name is refreshed; on null the old name stays but the view is hidden.
            mName.set(getNameFromData(data));
        }
    }

    @Override
    public Object getData() {
        return mData;
    }

    private String getNameFromData(Object data) {
        // Checks Org first and then Node. For any other type the name becomes an empty string and
        // no error is raised.
        if (data instanceof Org) {
            Org org = (Org) data;
            return org.getOrgName();
        } else if (mData instanceof Node) {
            Node node = (Node) mData;
            return node.getNodeName();
        }else{
            return "";
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_vs_single_data_with_org_node;
    }

    public ObservableField<String> getName() {
        return mName;
    }
}
