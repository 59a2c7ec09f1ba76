/*
 * RecyclerView holder that caches child views by id and reports clicks on the whole item. The
 * typed getters all go through one lookup that searches itemView only once per id and reuses the
 * result, and the item's click is forwarded with its current layout position.
 */
package com.selveren.pcr.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private BaseAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Maps view ids to found children so repeated getter calls skip findViewById.
     */
    private SparseArray<View> views;

    /**
     * The listener may be null; onClick checks before calling it.
     */
    public BaseViewHolder(View itemView,  BaseAdapter.OnItemClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(this);
        mOnItemClickListener=listener;
        views = new SparseArray<View>();
    }

    public TextView getTextView(int viewId) {
        return retrieveView(viewId);
    }
    public CheckBox getCheckBox(int viewId){return retrieveView(viewId);}
    public Button getButton(int viewId){return retrieveView(viewId);}
    public ImageView getImageView(int viewId){return retrieveView(viewId);}
    public View getView(int viewId) {
        return retrieveView(viewId);
    }
    /**
     * The cast is unchecked, so asking for the wrong type (getButton on a TextView id, for
     * example) throws ClassCastException in the caller.
     */
    private <T extends View> T retrieveView(int viewId) {
        // If viewId exist, it will return its mapping View
        View view = views.get(viewId);
        if (view == null) {
            // If viewId is not exist, then find it and put into the SparseArray
            view = itemView.findViewById(viewId);
            // A missing id is stored as null, so later calls find null and search again.
            views.put(viewId, view);
        }
        return (T) view;
    }
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener!=null){
            // getLayoutPosition gives the item's position as currently laid out.
            mOnItemClickListener.onItemClick(v,getLayoutPosition());
        }
    }

}
