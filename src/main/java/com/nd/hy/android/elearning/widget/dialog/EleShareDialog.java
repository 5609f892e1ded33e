/*
 * A share menu dialog that lays out share targets as a grid of icon-and-label cells, with a cancel
 * button and a backdrop view that close it. The constructors build nothing; initDialog must run
 * first. It creates the item list, inflates the layout, connects the adapter and click handlers,
 * and sets the content view. removeItem, addItem and addPositionItem change the list the adapter
 * reads, but none of them calls notifyDataSetChanged. dataList stays null until initDialog runs,
 * so getDataList and the item methods depend on it.
 */
package com.nd.hy.android.elearning.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.EleHeaderMenuItem;
import com.nd.hy.android.elearning.util.DimensUtils;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享菜单弹出窗口
 */
public class EleShareDialog extends Dialog {

	private Context context;

	/**
	 * 菜单网格
	 */
	public GridView gridView;

	/**
	 * 适配器
	 */
	public ShareGridAdapter adapter;

	/**
	 * 菜单项集合
	 */
	private List<EleHeaderMenuItem> dataList;

	/**
	 * 弹出菜单的布局
	 */
	private View conentView;

	private Button btn_cancle;

	private RelativeLayout rldialog;

	public EleShareDialog(Context context) {
		super(context);
		this.context=context;
	}
	public EleShareDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context=context;
	}

	/**
	 * 获取菜单项
	 *
	 * @return 菜单项集合
	 */
	public List<EleHeaderMenuItem> getDataList() {
		return dataList;
	}

	/**
	 * The item listener goes straight to the grid, so its positions index dataList. After
	 * initData, position 0 is the friends item and position 1 the circle item.
	 */
	public void initDialog(AdapterView.OnItemClickListener onItemClickListener) {
		// 初始化菜单项
		initData();

		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = mLayoutInflater.inflate(
				R.layout.ele_dialog_share, null);

		gridView = (GridView) conentView.findViewById(
				R.id.menu_list);

		btn_cancle= (Button) conentView.findViewById(R.id.btn_share_cancle);
		rldialog=(RelativeLayout) conentView.findViewById(R.id.rldialog);

		setContentView(conentView);

		// 菜单项适配器
		adapter = new ShareGridAdapter();
		gridView.setAdapter(adapter);
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 菜单项点击事件
		gridView.setOnItemClickListener(onItemClickListener);

		// Tapping the rldialog view closes the dialog, acting as an outside-tap dismiss inside the
		// content view.
		rldialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 取消按钮的监听在此被替换，附带统计事件
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                UmengAnalyticsUtils.eventPublicShareCancle(context);
                dismiss();
			}
		});
	}

	/**
	 * 初始化菜单项
	 */
	private void initData() {
		// Each call rebuilds the list, so running initDialog again drops items added or removed
		// earlier. The last arguments, 2 and 3, are passed to EleHeaderMenuItem unchanged.
		dataList = new ArrayList<EleHeaderMenuItem>();
		dataList.add(new EleHeaderMenuItem(R.drawable.ele_share_icon_friends_selector,
				context.getString(R.string.ele_share_tofriends), 2));
		dataList.add(new EleHeaderMenuItem(R.drawable.ele_share_icon_circle_selector,
				context.getString(R.string.ele_share_tocircle), 3));
	}

	/**
	 * 删除指定的菜单项
	 *
	 * @param menuItem
	 */
	public void removeItem(EleHeaderMenuItem menuItem) {
		// Matching uses EleHeaderMenuItem's equals. Only the first equal item is removed, and an
		// item not in the list is ignored.
		int index = dataList.indexOf(menuItem);
		if (index != -1) {
			dataList.remove(index);
		}
	}

	/**
	 * 项目列表指定位置增加菜单项
	 *
	 * @param index
	 * @param menuItem
	 */
	public void addPositionItem(int index, EleHeaderMenuItem menuItem) {
		// An item already in the list (by equals) is not added again. index must be between 0 and
		// the list size, or ArrayList.add throws IndexOutOfBoundsException.
		int index_ = dataList.indexOf(menuItem);
		if (index_ == -1)
			dataList.add(index, menuItem);
	}

	/**
	 * 项目列表尾部增加菜单项
	 *
	 * @param menuItem
	 */
	public void addItem(EleHeaderMenuItem menuItem) {
		int index_ = dataList.indexOf(menuItem);
		if (index_ == -1)
			dataList.add(menuItem);
	}

	/**
	 * 适配器
	 */
	class ShareGridAdapter extends BaseAdapter {

		private int itemSize;

		public ShareGridAdapter()
		{
			 // The screen width, minus 20dp and five more 20dp gaps, is split into five square
			 // cells. For example, on a 1080px screen where dip2px turns 20dp into 60px, the cell
			 // is (1080 - 60 - 300) / 5 = 144px. The cast requires the dialog's context to be an
			 // Activity.
			 itemSize = (DimensUtils.getScreenWidth((Activity) context)
					- DimensUtils.dip2px(context,
					20) - DimensUtils.dip2px(
					context, 20) * 5) / 5;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			ShareItemHolder holder = null;
			EleHeaderMenuItem item = dataList.get(position);
			// A recycled view brings its holder back from the tag. The icon, size and label are
			// set on every call because the view may have shown another item before.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.ele_share_pop_item, null);

				holder = new ShareItemHolder(view);
				view.setTag(holder);
			} else {
				holder = (ShareItemHolder) view.getTag();
			}

			holder.icon.setImageResource(item.getImgResId());


			// The cast assumes the icon's parent in ele_share_pop_item is a LinearLayout. The
			// square itemSize replaces whatever size the layout gave the icon.
			LinearLayout.LayoutParams layout= (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
			layout.width=itemSize;
			layout.height=itemSize;

			holder.icon.setLayoutParams(layout);

			holder.label.setText(item.getItemName());

			return view;
		}

	}

	/**
	 * ViewHolder
	 */
	class ShareItemHolder {
		private ImageView icon;

		private TextView label;

		public ShareItemHolder(View view) {
			label = (TextView) view.findViewById(R.id.textView);
			icon = (ImageView) view.findViewById(R.id.image);
		}

	}

}
