/*
 * Turns a list of items into row views by pairing each row with an ItemRender and, when the item
 * has a bottom type, with a BottomRender placed in the row's bottomView layout. getView creates a
 * row's ItemRender once, stores it in the view's tag and rebinds it each time the view is reused.
 * Bottom renders move between rows through pools keyed by bottom type. Subclasses supply both
 * kinds of render through the two abstract create methods. setListManager should run before rows
 * are built, because the manager is handed to each render as it is created.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.veldania.souyue.R;
import com.veldania.souyue.utils.LogUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 列表的 adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	/** 统计 **/
	private String staticsChannel;
	private ListManager listManager;
	/**
	 * Idle BottomRenders grouped by bottom type and shared by every row, so a render that one row
	 * drops can be picked up by another row.
	 */
	private SparseArray<Queue> itemRenderPools = new SparseArray<Queue>();

	public BaseListAdapter(Context context, List<T> items) {
	}

	public final void setListManager(ListManager listManager) {
		this.listManager = listManager;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemRender ir = null;
		if (convertView == null) {// null 时，是新添加的一个 item，需要创建新的 View
									// 便于复用 ，并为其关联一个 itemrender 为复用做准备（省下了 findViewById）
			ir = createItemRender(position);
			ir.setListManager(listManager);
			convertView = ir.createView();
			convertView.setTag(R.id.base_list_adapter_item_render, ir);
			ir.onRecycle();// 第一次创建完直接调用 onRecycle
		} else {
			ir = (ItemRender) convertView.getTag(R.id.base_list_adapter_item_render);
		}
		// The position tag is refreshed on every call because a reused view now shows a different
		// row.
		convertView.setTag(R.id.base_list_adapter_item_position, position);
		LinearLayout bottomLayout = ((LinearLayout) convertView.findViewById(R.id.bottomView));
		int bottomType = ListTextUtils.getBottomType(getItem(position));
		BottomRender br = null;
		if (bottomLayout != null && bottomType != 0) {
			View bottomView = bottomLayout.getChildAt(0);
			// The child's plain tag holds its bottom type as an Integer; type stays 0 when there
			// is no tagged child, so any nonzero bottomType differs from it.
			int type = 0;
			if (bottomView != null && bottomView.getTag() != null) {
				type = (Integer) bottomView.getTag();
				br = (BottomRender) bottomView.getTag(R.id.bottomView);
			}
			// Example: a row that showed bottom type 2 now needs type 3, so the type-2 render goes
			// into pool 2 and a render is taken from pool 3; when the types are equal, the
			// existing view stays and is only rebound.
			if (type != bottomType) {
				bottomLayout.removeAllViews();
				if (bottomView != null) {// 回收
					Queue<BottomRender> existsBrs = itemRenderPools.get(type);
					if (existsBrs == null)
						existsBrs = new LinkedList<BottomRender>();
					existsBrs.offer(br);
					itemRenderPools.put(type, existsBrs);
				}
				// 取出
				Queue<BottomRender> existsBrs = itemRenderPools.get(bottomType);
				if (existsBrs == null)
					existsBrs = new LinkedList<BottomRender>();
				if ((br = existsBrs.poll()) == null) {// /需要创建，否则 复用
					br = createBottomRender(position);
					if (br != null) {
						View v = br.createView();
						v.setTag(bottomType);
						v.setTag(R.id.bottomView, br);
						bottomLayout.addView(v);
						br.setListManager(listManager);
						br.onRecycle();
					}
					bottomLayout.setVisibility(View.VISIBLE);
				} else {
					// A pooled render's view was removed from its old row, so createView is called
					// again to get a view to add here.
					View v = br.createView();
					v.setTag(bottomType);
					v.setTag(R.id.bottomView, br);
					bottomLayout.addView(v);
				}
			}
			if (br != null)
				br.bindData(position);
		}

		// A failure while binding is logged together with the item and then swallowed, so one bad
		// item does not stop the list from drawing.
		if (ir != null)
			try {
				ir.bindData(position);
			} catch (Exception e) {
				LogUtils.error("list render error", "list render 填数据出错：\n" + getItem(position));
				e.printStackTrace();
			}
		return convertView;
	}

	public final String getStaticsChannel() {
		return staticsChannel;
	}

	public final void setStaticsChannel(String staticsChannel) {
		this.staticsChannel = staticsChannel;
	}

	public abstract ItemRender createItemRender(int position);

	public abstract BottomRender createBottomRender(int position);
}
