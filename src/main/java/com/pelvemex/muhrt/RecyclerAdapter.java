/*
 * Binds a list of categories and a matching array of image resources to rows of a RecyclerView,
 * one row per category, showing its title and image. Each row's tap is passed, with the row's
 * position, to the single listener set through setOnItemClickListener. Title colour follows
 * MApplication.NIGHTMODE at bind time, so a mode change shows only on rows bound after it.
 */
package com.pelvemex.muhrt;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.Category;
import com.common.MApplication;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.DataObjectHolder> {
    private ArrayList<Category> myDataset;
    /**
     * Image resource ids used by row position; the array must hold at least one entry for the
     * fallback in onBindViewHolder.
     */
    private int[] image;
    private MyClickListener myClickListener;

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;
        ImageView imageView;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.tvTitle);
            imageView = itemView.findViewById(R.id.icon_joke);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards the adapter position; setOnItemClickListener must have been called before
            // any tap, since the field starts out null.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public RecyclerAdapter(ArrayList<Category> myDataset, int[] img) {
        this.myDataset = myDataset;
        this.image = img;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_list_row, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {



        // Both branches set a colour because recycled holders keep the colour from their previous
        // binding.
        if (MApplication.NIGHTMODE) {
            holder.txtTitle.setTextColor(Color.WHITE);
        }

        else {
            holder.txtTitle.setTextColor(Color.BLACK);
        }
        holder.txtTitle.setText(myDataset.get(position).title);
        // Rows past the end of the image array reuse the first image: with 12 categories and 10
        // images, rows 10 and 11 show image[0].
        if (position < image.length) {
            holder.imageView.setImageResource(image[position]);
        } else {
            holder.imageView.setImageResource(image[0]);
        }
    }

    @Override
    public int getItemCount() {
        return myDataset.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
