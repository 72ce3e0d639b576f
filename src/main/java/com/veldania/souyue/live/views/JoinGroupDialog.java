/*
 * Shows a dialog listing the circles, communication groups and group chats (join types 1, 2 and 3)
 * tied to a live session, and lets the user open, join or quit each one. loadGroups fetches the
 * list for liveId and the current user, refills the shared groups list and notifies the adapter.
 * It runs both at construction and on every show, so the list is refreshed each time the dialog
 * opens. Tapping a row closes the dialog and sends a navigation intent through
 * LiveLoginLauncher.jump; for a group chat the user has not joined, a join request is sent first
 * and navigation happens only in its success callback. The option button in each row toggles
 * membership through joinGroup or quitGroup, and on success updates the row model's join status
 * and redraws the list.
 */
package com.veldania.souyue.live.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.uil.g_2;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.JoinGroupListInfo;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.req.CheckMemberGroupRequest;
import com.veldania.souyue.live.net.req.JoinGroupRequest;
import com.veldania.souyue.live.net.req.QuitCommunityRequest;
import com.veldania.souyue.live.net.resp.CheckMemberGroupResp;

import adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import core.LiveLoginLauncher;
import core.RequestManager;

import java.util.ArrayList;
import java.util.List;

public final class JoinGroupDialog {

    Activity activity;
    /**
     * Backs both the adapter and the item click handler, so a clicked position indexes the same
     * entries that are displayed.
     */
    List<JoinGroupListInfo> groups = new ArrayList<>();
    GroupListAdapter adapter;
    private String liveId;
    private Dialog dialog;

    public JoinGroupDialog(Activity context, String liveId) {
        this.activity = context;
        this.liveId = liveId;
        // The view is inflated without a parent and set on a plain Dialog; this class wraps the
        // dialog rather than extending it.
        dialog = new Dialog(context, R.style.live_dialog_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_view_join_group_list, null);
        dialog.setContentView(view);
        ListView listView = (ListView) view.findViewById(R.id.group_list_view);
        adapter = new GroupListAdapter(context, groups);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                // The dialog closes before any navigation or request, so it is gone even when a
                // later join request fails.
                dismiss();
                final JoinGroupListInfo joinGroupListInfo = groups.get(position);
                // Circles and communication groups are opened directly regardless of join status,
                // with the action and extra keys chosen by type; rows whose type is not 1, 2 or 3
                // do nothing on tap.
                if (joinGroupListInfo.getJoinType() == 1 || joinGroupListInfo.getJoinType() == 2) {
                    Intent intent = new Intent();
                    if (joinGroupListInfo.getJoinType() == 1) {
                        intent.setAction("live_jump_page_circleofinterest");
                        intent.putExtra("interest_id", joinGroupListInfo.getGroupId());
                        intent.putExtra("interest_name", joinGroupListInfo.getGroupName());
                    } else if (joinGroupListInfo.getJoinType() == 2) {
                        intent.setAction("live_jump_page_communication");
                        intent.putExtra("communication_id", joinGroupListInfo.getGroupId());
                    } else if (joinGroupListInfo.getJoinType() == 3) {
                        intent.setAction("live_jump_page_group_chat");
                        intent.putExtra("group_id", joinGroupListInfo.getGroupId());
                    }
                    LiveLoginLauncher.jump(intent);
                } else if (joinGroupListInfo.getJoinType() == 3) {
                    //群聊
                    //是否已加入 0不是1是
                    if (joinGroupListInfo.getJoinStatus() == 0) {
                        // A join status of 0 means not joined, so the chat is joined first with
                        // only the chat id slot filled; navigation happens only in the success
                        // callback, and the error callback is empty, so a failed join leaves the
                        // user where they are with no message.
                        joinGroup("", "", joinGroupListInfo.getGroupId(), 3, new HttpCallback() {
                            @Override
                            public void onHttpResponse(HttpRequest httpRequest) {
                                Intent intent = new Intent();
                                if (joinGroupListInfo.getJoinType() == 1) {
                                    intent.setAction("live_jump_page_circleofinterest");
                                    intent.putExtra("interest_id", joinGroupListInfo.getGroupId());
                                    intent.putExtra("interest_name", joinGroupListInfo.getGroupName());
                                } else if (joinGroupListInfo.getJoinType() == 2) {
                                    intent.setAction("live_jump_page_communication");
                                    intent.putExtra("communication_id", joinGroupListInfo.getGroupId());
                                } else if (joinGroupListInfo.getJoinType() == 3) {
                                    intent.setAction("live_jump_page_group_chat");
                                    intent.putExtra("group_id", joinGroupListInfo.getGroupId());
                                }
                                LiveLoginLauncher.jump(intent);
                            }

                            @Override
                            public void onHttpError(HttpRequest httpRequest) {

                            }
                        });
                    } else {
                        // Already-joined chats are opened straight away with the group_id extra.
                        Intent intent = new Intent();
                        if (joinGroupListInfo.getJoinType() == 1) {
                            intent.setAction("live_jump_page_circleofinterest");
                            intent.putExtra("interest_id", joinGroupListInfo.getGroupId());
                            intent.putExtra("interest_name", joinGroupListInfo.getGroupName());
                        } else if (joinGroupListInfo.getJoinType() == 2) {
                            intent.setAction("live_jump_page_communication");
                            intent.putExtra("communication_id", joinGroupListInfo.getGroupId());
                        } else if (joinGroupListInfo.getJoinType() == 3) {
                            intent.setAction("live_jump_page_group_chat");
                            intent.putExtra("group_id", joinGroupListInfo.getGroupId());
                        }
                        LiveLoginLauncher.jump(intent);
                    }
                }
            }
        });
        // The first fetch starts as soon as the object is built, before show is called.
        this.loadGroups();
    }

    public void show() {
        // Refetches the list on every show; the new data arrives asynchronously and replaces the
        // rows in place.
        this.loadGroups();
        // The isShowing check keeps repeated show calls from reshowing an open dialog.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Calling dismiss on a hidden dialog does nothing because of this check.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private void loadGroups() {
        CheckMemberGroupRequest checkRequest = new CheckMemberGroupRequest(10045,
                new HttpCallback() {
                    @Override
                    public void onHttpResponse(HttpRequest httpRequest) {
                        // Clearing before addAll replaces, rather than appends to, the rows from
                        // any earlier fetch, such as the constructor's fetch followed by one from
                        // show.
                        groups.clear();
                        CheckMemberGroupResp resp = (CheckMemberGroupResp) httpRequest.getResponse();
                        groups.addAll(resp.getJoinGroupListInfos());
                        adapter.notifyDataSetChanged();
                    }

                    // On error the previous list stays as it was.
                    @Override
                    public void onHttpError(HttpRequest httpRequest) {

                    }
                });

        // liveId must be a decimal number string, since Long.valueOf throws NumberFormatException
        // otherwise.
        checkRequest.addGroupParams(Long.valueOf(liveId).longValue(), LiveLoginLauncher.getUserId());
        RequestManager.getInstance().addRequest(activity, checkRequest);
    }

    /**
     * Binds each JoinGroupListInfo to a row with a header image, a name and a join/quit option
     * whose icon reflects the row's join status.
     */
    final class GroupListAdapter extends BaseListAdapter {

        /**
         * These view fields are reassigned on every bindView call, so they hold the views of the
         * most recently bound row.
         */
        private ImageView headerIcon;

        private TextView nameText;

        ImageView optIcon;

        private LinearLayout optLayout;

        public GroupListAdapter(Context context, List<JoinGroupListInfo> list) {
            super(context, list);
        }

        @Override
        protected final int getLayoutId() {
            return R.layout.item_living_join_group_dialog;
        }

        @Override
        protected final void bindView(BaseListAdapter.ViewHolder holder, Object entity, int position) {
            final JoinGroupListInfo model = (JoinGroupListInfo)entity;
            headerIcon = (ImageView) holder.getView(R.id.iv_group_header_icon);
            // The header image is loaded from the model's URL by ImageLoader; the third argument
            // is built from the activity and the default_head drawable.
            ImageLoader.getInstance().displayImage(model.getGroupHeadIconUrl(), headerIcon,
                    g_2.d(activity, R.drawable.default_head).a);
            nameText = (TextView) holder.getView(R.id.tv_group_name);
            optIcon = (ImageView) holder.getView(R.id.iv_group_opt);
            optLayout = (LinearLayout) holder.getView(R.id.ll_group_opt);
            nameText.setText(model.getGroupName());
            // A new click listener is attached on every bind, capturing that row's model so a tap
            // acts on the entry currently shown.
            optLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Join status 0 sends a join request and any other value sends a quit request;
                    // the id goes into the argument slot matching the type (circle, communication
                    // or chat) and the other two are empty strings.
                    if (model.getJoinStatus() == 0) {
                        if (model.getJoinType() == 1) {
                            joinGroup(model.getGroupId(), "", "", 1, new HttpCallback() {
                                @Override
                                public void onHttpResponse(HttpRequest httpRequest) {
                                    // On success the model is flipped to joined and
                                    // notifyDataSetChanged rebinds the rows, so the icon set at
                                    // the end of bindView follows the new status.
                                    optIcon.setImageResource(R.drawable.icon_added_group);
                                    model.setJoinStatus(1);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onHttpError(HttpRequest httpRequest) {
                                    // A failed join only shows a short toast; the model and icon
                                    // stay as they were.
                                    Toast.makeText(activity, "加入失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (model.getJoinType() == 2) {
                            joinGroup("", model.getGroupId(), "", 2, new HttpCallback() {
                                @Override
                                public void onHttpResponse(HttpRequest httpRequest) {
                                    optIcon.setImageResource(R.drawable.icon_added_group);
                                    model.setJoinStatus(1);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onHttpError(HttpRequest httpRequest) {
                                    Toast.makeText(activity, "加入失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (model.getJoinType() == 3) {
                            //群聊 加入
                            joinGroup("", "", model.getGroupId(), 3, new HttpCallback() {
                                @Override
                                public void onHttpResponse(HttpRequest httpRequest) {
                                    optIcon.setImageResource(R.drawable.icon_added_group);
                                    model.setJoinStatus(1);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onHttpError(HttpRequest httpRequest) {
                                    Toast.makeText(activity, "加入失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        // Quit mirrors join: on success the model returns to status 0 and the list
                        // is redrawn; on failure a toast is shown and the status is left
                        // unchanged.
                        if (model.getJoinType() == 1) {
                            quitGroup(model.getGroupId(), "", "", 1, new HttpCallback() {
                                @Override
                                public void onHttpResponse(HttpRequest httpRequest) {
                                    optIcon.setImageResource(R.drawable.icon_add_group);
                                    model.setJoinStatus(0);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onHttpError(HttpRequest httpRequest) {
                                    Toast.makeText(activity, "退出失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (model.getJoinType() == 2) {
                            quitGroup("", model.getGroupId(), "", 2, new HttpCallback() {
                                @Override
                                public void onHttpResponse(HttpRequest httpRequest) {
                                    optIcon.setImageResource(R.drawable.icon_add_group);
                                    model.setJoinStatus(0);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onHttpError(HttpRequest httpRequest) {
                                    Toast.makeText(activity, "退出失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (model.getJoinType() == 3) {
                            //群聊 退出
                            quitGroup("", "", model.getGroupId(), 3, new HttpCallback() {
                                @Override
                                public void onHttpResponse(HttpRequest httpRequest) {
                                    optIcon.setImageResource(R.drawable.icon_add_group);
                                    model.setJoinStatus(0);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onHttpError(HttpRequest httpRequest) {
                                    Toast.makeText(activity, "退出失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            });
            // Sets the icon from the model's status on each bind, which is what makes the
            // notifyDataSetChanged calls above update the display.
            if (model.getJoinStatus() == 0) {
                optIcon.setImageResource(R.drawable.icon_add_group);
            } else {
                optIcon.setImageResource(R.drawable.icon_added_group);
            }
        }
    }

    /**
     * 加入圈子/交流/群聊服务
     *
     * @param circleId 圈子Id
     * @param srpId   交流Id
     * @param groupId 群聊Id
     * @param type    1是圈子，2是交流，3是群聊
     */
    public void joinGroup(String circleId, String srpId, String groupId, int type,
            HttpCallback listener) {
        // Only queues the join request; the caller's callback receives the outcome, and nothing
        // here changes local state.
        JoinGroupRequest joinRequest = new
                JoinGroupRequest(10046, listener);
        joinRequest.addJoinParams(circleId, srpId, groupId, type);
        RequestManager.getInstance().addRequest(activity, joinRequest);
    }

    /**
     * 退出群圈子/交流/群聊请求
     *
     * @param circleId 圈子Id
     * @param srpId   交流Id
     * @param groupId 群聊Id
     * @param type    1是圈子，2是交流，3是群聊
     **/
    public void quitGroup(String circleId, String srpId, String groupId, int type,
            HttpCallback listener) {
        // Like joinGroup, this only queues the request; the row's state changes in the callback
        // passed in.
        QuitCommunityRequest quitRequest = new
                QuitCommunityRequest(10047, listener);
        quitRequest.addQuitParams(circleId, srpId, groupId, type);
        RequestManager.getInstance().addRequest(activity, quitRequest);
    }
}
