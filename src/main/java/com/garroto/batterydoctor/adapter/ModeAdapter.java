/*
 * Binds a list of ModeData rows to item_mode views in a RecyclerView and reports taps by adapter
 * position. Each row shows a name, description and icon, and its radio button mirrors isActive.
 * The owner changes isActive on the items and calls notifyDataSetChanged to redraw.
 */
package com.garroto.batterydoctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garroto.batterydoctor.R;
import com.garroto.batterydoctor.models.ModeData;

import java.util.List;

public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ModeViewHolder> {
    /**
     * Kept by reference, not copied, so edits the owner makes to these items show at the next
     * bind.
     */
    private List<ModeData> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ModeAdapter(Context context, List<ModeData> list, OnItemClickListener onItemClickListener) {
        mContext = context;
        mList = list;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(ModeViewHolder holder, int position) {
        if (mList != null) {
            holder.tvTitle.setText(mList.get(position).getName());
            holder.tvDescription.setText(mList.get(position).getDescription());
            holder.imageView.setImageResource(mList.get(position).getIcon());
            holder.radioButton.setChecked(mList.get(position).isActive());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read it.
        return mList != null ? mList.size() : 0;
    }

    public class ModeViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDescription;
        ImageView imageView;
        RadioButton radioButton;

        public ModeViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            radioButton = (RadioButton) itemView.findViewById(R.id.rdbCheck);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // getAdapterPosition gives the row's current position, or -1 (NO_POSITION)
                        // while a layout update is pending. The value is passed to the listener as
                        // is.
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
            // The radio cannot toggle itself on tap. The row click is the only way to select a
            // mode, and the checked state always comes from isActive at bind time.
            radioButton.setClickable(false);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
