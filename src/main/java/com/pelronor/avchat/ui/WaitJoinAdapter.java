/*
 * Binds a list of user ids to rows showing an avatar and a name, looking up each user's profile
 * asynchronously whenever a row is bound. The lookup runs on the io scheduler and its result is
 * delivered on the Android main thread, where the row's name and image are set. Each holder
 * remembers the id it was last bound to, so a late result for a recycled row is dropped.
 */
package com.pelronor.avchat.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.squareup.picasso.Picasso;
import com.pelronor.audiovideo.R;
import com.pelronor.avchat.AVCallModule;
import com.pelronor.avchat.Info.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WaitJoinAdapter extends RecyclerView.Adapter<WaitJoinAdapter.ViewHolder> {
    /**
     * The caller's list itself is kept, so later changes to it change what getItemCount and
     * binding see.
     */
    private List<String> idList;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trtc_item_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final String userId = idList.get(position);
        // The id is recorded before the lookup starts. Example: a holder is bound to u1, then
        // rebound to u2 while u1's request is pending; u1's result then fails the check against u2
        // and is ignored.
        viewHolder.boundUserId = userId;
        AVCallModule.getInstance().getIavCallBridge().getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        if (!userId.equals(viewHolder.boundUserId)) {
                            return;
                        }
                        viewHolder.waiteName.setText(userModel.userName);
                        // A null or empty avatar URL gets the placeholder image instead of a
                        // Picasso load.
                        if (TextUtils.isEmpty(userModel.userAvatar)) {
                            viewHolder.waiteImg.setImageResource(R.drawable.ic_unknown_head);
                        } else {
                            Picasso.get().load(userModel.userAvatar).into(viewHolder.waiteImg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, only a toast is shown; the row keeps whatever it displayed
                        // before.
                        ToastUtils.showLong("获取用户的资料失败");
                    }
                });

    }

    @Override
    public int getItemCount() {
        return idList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView waiteImg;
        TextView waiteName;
        /**
         * Id this holder currently shows; the lookup callback compares against it to discard stale
         * results.
         */
        String boundUserId;

        public ViewHolder(View view) {
            super(view);
            waiteImg = view.findViewById(R.id.iv_wait_join_img);
            waiteName = view.findViewById(R.id.tv_wait_join_name);
        }
    }

    public WaitJoinAdapter(List<String> idList) {
        this.idList = idList;
    }


}
