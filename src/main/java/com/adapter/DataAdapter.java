/*
 * Shows a list of strings as RecyclerView rows sized from the x and y given at construction, and
 * reports taps by position to an OnItemClickListener. The selected index lives in SelPosition,
 * which starts at 0, and that row's text is drawn in the highlight color while other rows are
 * white. setList and SelPosition only store values; rows change on screen once the RecyclerView
 * rebinds them.
 */
package com.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.util.List;

public class DataAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> list;
    private float x, y;
    private int SelPosition;

    public void setList(List<String> list) {
        this.list = list;
    }

    public DataAdapter(Context context, List<String> list, float x, float y) {
        this.context = context;
        this.list = list;
        this.x = x;
        this.y = y;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.setdatadapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder holder1 = (MyHolder) holder;
        // Passes zero offsets and the x, y size to cybeRel.setViewFLayout for the row background
        // on every bind.
        cybeRel.setViewFLayout(0f, 0f, x, y, holder1.Bg);
        // Entries must be non-null, since equals is called on each one below.
        holder1.tx.setText(list.get(position));
        // A single-space entry is a placeholder: it gets no click handler and its text color is
        // reset to white.
        if (!list.get(position).equals(" ")) {
            // position is captured at bind time; rebinding a recycled holder replaces the
            // listener, so a tap reports the index the row currently shows.
            holder1.Bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(position);
                    }
                }
            });
            if (position == SelPosition)
                holder1.tx.setTextColor(0xff3fb2dc);
            else
                holder1.tx.setTextColor(0xffffffff);
        } else {
            // Clearing matters because holders are reused: a row that earlier held a real entry
            // would otherwise keep its old handler.
            holder1.Bg.setOnClickListener(null);
            holder1.tx.setTextColor(0xffffffff);
        }
    }

    /**
     * Only records the index; callers must trigger a rebind for the highlight to move.
     */
    public void SelPosition(int p) {
        SelPosition = p;
    }

    public int GetSelPosition() {
        return SelPosition;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tx;
        FrameLayout Bg;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tx = itemView.findViewById(R.id.DataTx);
            Bg = itemView.findViewById(R.id.Databg);
            // Text height scales with y in millimetres: y = 200 gives 11 mm.
            tx.setTextSize(TypedValue.COMPLEX_UNIT_MM, y * 0.055f);
        }
    }

    private OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
