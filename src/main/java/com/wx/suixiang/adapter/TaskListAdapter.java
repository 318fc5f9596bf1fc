/*
 * Binds task entries into rows of task_list_item_layout that show the task name, a status label,
 * and progress as turnindex/successnum. A task whose turnindex equals successnum counts as
 * claimed: its label reads 已领取, with its own text color, the button_bg2 background and the status
 * icon hidden. Any other task shows its reward amount with a unit chosen by rewardtype, another
 * color, the button_bg background and a visible icon. Both branches set every styled view because
 * holders are recycled. Taps on a row's container go through TaskListClickListener to the
 * ItemClickListener.
 */
package com.wx.suixiang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wx.suixiang.R;
import com.wx.suixiang.adapter.holder.TaskViewHolder;
import com.wx.suixiang.listener.ItemClickListener;
import com.wx.suixiang.net.response.UserFuliTaskListResponse.TaskListBean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaskListAdapter extends Adapter {
    private Context context;
    private List<TaskListBean> list;
    private LayoutInflater inflater;
    private ItemClickListener listener;

    public static final ItemClickListener getListener(TaskListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem((TaskViewHolder) holder, position);
    }

    @Override
    public final TaskViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    public final void setListener(ItemClickListener listener) {
        // Null is rejected, so once set, the listener can be replaced but not cleared.
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    public TaskListAdapter(Context context, List<TaskListBean> list) {
        // Kotlin's Intrinsics throw on a null argument, so context and list start non-null even
        // though later code still tests them.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(this.context);
    }

    public TaskViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        // Copies the field into a local so the null test and the inflate use the same value; a
        // null inflater makes Intrinsics.throwNpe throw a null pointer exception.
        LayoutInflater inflater = this.inflater;
        if (inflater == null) {
            Intrinsics.throwNpe();
        }
        View inflate = inflater.inflate(R.layout.task_list_item_layout, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater!!.inflate(\n    …rent, false\n            )");
        return new TaskViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.list != null ? this.list.size() : 0;
    }

    public void bindItem(TaskViewHolder taskViewHolder, int position) {
        List<TaskListBean> list = this.list;
        if (list == null) {
            Intrinsics.throwNpe();
        }
        // A null entry skips all binding, including the click listener, so the holder keeps
        // whatever it showed before.
        TaskListBean taskListBean = list.get(position);
        if (taskListBean != null) {
            // Concatenation shows a null name as the text "null".
            String name = "" + taskListBean.getName();
            int reward = taskListBean.getReward();
            int rewardtype = taskListBean.getRewardtype();
            int successnum = taskListBean.getSuccessnum();
            int turnindex = taskListBean.getTurnindex();
            // Worked cases: turnindex 3 and successnum 3 give the claimed label; turnindex 1 of 3
            // with reward 50 gives "50金币" when rewardtype is 0 and "50零钱" for any other
            // rewardtype.
            String status = turnindex == successnum ? "已领取" : rewardtype == 0 ? reward + "金币" : reward + "零钱";
            LinearLayout container;
            // Reward labels always end in a unit, so this text test matches exactly when turnindex
            // equals successnum.
            if ("已领取".equals(status)) {
                if (taskViewHolder != null) {
                    TextView statusText = taskViewHolder.getStatusText();
                    if (statusText != null) {
                        statusText.setTextColor(Color.parseColor("#999999"));
                    }
                }
                if (taskViewHolder != null) {
                    LinearLayout statusLayout = taskViewHolder.getStatusLayout();
                    if (statusLayout != null) {
                        Context context = this.context;
                        if (context == null) {
                            Intrinsics.throwNpe();
                        }
                        statusLayout.setBackground(context.getResources().getDrawable(R.drawable.button_bg2));
                    }
                }
                if (taskViewHolder != null) {
                    ImageView statusIcon = taskViewHolder.getStatusIcon();
                    if (statusIcon != null) {
                        // GONE, so the hidden icon also takes no space.
                        statusIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                if (taskViewHolder != null) {
                    TextView statusText = taskViewHolder.getStatusText();
                    if (statusText != null) {
                        statusText.setTextColor(Color.parseColor("#FE6F61"));
                    }
                }
                if (taskViewHolder != null) {
                    LinearLayout statusLayout = taskViewHolder.getStatusLayout();
                    if (statusLayout != null) {
                        Context context = this.context;
                        if (context == null) {
                            Intrinsics.throwNpe();
                        }
                        statusLayout.setBackground(context.getResources().getDrawable(R.drawable.button_bg));
                    }
                }
                if (taskViewHolder != null) {
                    ImageView statusIcon = taskViewHolder.getStatusIcon();
                    if (statusIcon != null) {
                        // VISIBLE restores an icon hidden by an earlier claimed binding.
                        statusIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (taskViewHolder != null) {
                TextView nameText = taskViewHolder.getNameText();
                if (nameText != null) {
                    nameText.setText("" + name);
                }
            }
            if (taskViewHolder != null) {
                TextView statusText = taskViewHolder.getStatusText();
                if (statusText != null) {
                    statusText.setText("" + status);
                }
            }
            if (taskViewHolder != null) {
                TextView progressText = taskViewHolder.getProgressText();
                if (progressText != null) {
                    // Raw counts are shown, so 1 and 3 give "1/3"; because the claimed test needs
                    // exact equality, a turnindex of 4 against 3 shows "4/3" with the reward
                    // label.
                    progressText.setText(turnindex + "/" + successnum);
                }
            }
            if (taskViewHolder != null) {
                container = taskViewHolder.getContainer();
            } else {
                container = null;
            }
            if (container != null) {
                // The position captured here is passed back to the item listener on a tap.
                container.setOnClickListener(new TaskListClickListener(this, position));
            }
        }
    }
}
