/*
 * Serves as the launcher screen. onCreate loads every category from the shared database once,
 * binds them to a RecyclerView through RecyclerAdapter, and registers this activity for both row
 * clicks and the Bookmarks button. Both clicks lead to open, which starts ContentActivity with a
 * title, an index into img_array and a category id; Bookmarks sends icon 0 and id -1. onResume
 * repaints for night mode each time the screen comes back.
 */
package com.pelvemex.muhrt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.Category;
import com.common.MApplication;

import java.util.ArrayList;

/**
 * The launcher: lists the categories, and opens one, or the bookmarks, in ContentActivity.
 */
public class CategoryActivity extends AppCompatActivity implements RecyclerAdapter.MyClickListener, View.OnClickListener {

    /**
     * The category icons. ContentActivity reads it from a new instance, by EXTRA_IMAGE.
     */
    int[] img_array = {R.mipmap.cat_1, R.mipmap.cat_2, R.mipmap.cat_3};
    /**
     * Kept in adapter order, so a click position indexes it directly. It is loaded only in
     * onCreate, so rows change only when the activity is recreated.
     */
    private ArrayList<Category> categories;
    private RecyclerAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_layout);

        MApplication application = (MApplication) getApplication();
        categories = application.getDb().getCategories();
        // The adapter receives the same list and icons, so row positions, titles and icons stay
        // aligned with onItemClick.
        adapter = new RecyclerAdapter(categories, img_array);
        adapter.setOnItemClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_bookmarks).setOnClickListener(this);
    }

    /**
     * Night mode may have been toggled on the joke screen: repaints the background and rebinds
     * the rows, whose title colour follows it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.category_linearLayout).setBackgroundResource(
                MApplication.NIGHTMODE ? R.mipmap.bg_1_nightmode : R.mipmap.bg_1);
        adapter.notifyDataSetChanged();
    }

    public void onItemClick(int position, View v) {
        Category category = categories.get(position);
        // The same icon that RecyclerAdapter shows on that row.
        open(category.title, position < img_array.length ? position : 0, category.category_id);
    }

    // The Bookmarks button.
    public void onClick(View v) {
        // Id -1 makes ContentActivity show the bookmark list (ContentScreenTest shows "No
        // bookmarked items" when it is empty), and icon index 0 picks cat_1.
        open(getString(R.string.bookmarks), 0, -1);
    }

    private void open(String title, int image, int categoryId) {
        Intent intent = new Intent(this, ContentActivity.class);
        intent.putExtra(ContentActivity.EXTRA_TITLE, title);
        // Sends an index into img_array, not a drawable id, so the receiver must index the same
        // array.
        intent.putExtra(ContentActivity.EXTRA_IMAGE, image);
        intent.putExtra(ContentActivity.EXTRA_CAT_ID, categoryId);
        startActivity(intent);
    }
}
