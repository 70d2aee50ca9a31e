/*
 * Search entry screen: a text box and a grid of eight fixed topic tags, each of which can open
 * HomeSearchActivity with a keyword under the "keyWord" extra. Pressing Enter in the box, or
 * tapping the start-search layout, runs the same key listener. That listener opens the search
 * screen when the text is non-empty and shows a toast otherwise. Checking a tag copies it into the
 * box and searches for it, and the cancel text closes the screen.
 */
package com.garvalor.aimeida.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FirstPageSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText searchEditText; // 搜索框

    private LinearLayout startSearchLayout; // 开始搜索

    // 取消
    private TextView cancelText;
    // 选择
    private TextView selectText;

    private ImageView downLowImage;
    private LinearLayout downLayout;

    private int pageIndex = 1;
    private String tag = "FirstPageSearchActivity";

    private PopupWindow popupWindow;
    private GridView searchGrid;

    /**
     * One flag per tag, filled with eight false values in initViews to match the eight entries in
     * SearchTagAdapter.tags.
     */
    private List<Boolean> selectedStates = new ArrayList<Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page_search);
        initViews();
    }

    private void initViews () {
        for (int i = 0; i < 8; i++) {
            selectedStates.add(false);
        }

        cancelText = (TextView) findViewById(R.id.first_page_search_cancel);
        cancelText.setOnClickListener(this);
        selectText = (TextView) findViewById(R.id.first_page_search_select);

        downLowImage = (ImageView) findViewById(R.id.first_page_search_downLow);
        downLowImage.setOnClickListener(this);

        downLayout = (LinearLayout) findViewById(R.id.first_page_search_down);
        downLayout.setOnClickListener(this);
        downLayout.setVisibility(View.GONE);

        searchEditText = (EditText) findViewById(R.id.first_page_search1);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter starts a search, so one press opens the search
                // screen once rather than once per event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!StringUtils2.isEmpty(searchEditText.getText().toString())) {
                        // 跳转到搜索界面
                        Bundle extras = new Bundle();
                        extras.putString("keyWord", searchEditText.getText().toString());
                        startActivityWithExtras(HomeSearchActivity.class, extras);
                    } else {
                        if (StringUtils2.isEmpty(searchEditText.getText().toString())) {
                            showShortToast("关键字不能为空!");
                        }
                    }
                }
                // Returns true for both the down and up events of Enter, so the box consumes the
                // key and does not handle it as input. Any other key returns false and falls
                // through to the default handling.
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });

        startSearchLayout = (LinearLayout) findViewById(R.id.start_search);
        startSearchLayout.setOnClickListener(this);

        searchGrid = (GridView) findViewById(R.id.search_gridView);
        // The adapter is an inner class, so its checkbox listeners can write into searchEditText
        // and start activities on this screen.
        searchGrid.setAdapter(new SearchTagAdapter(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_page_search_cancel:
                finish();
                break;
            case R.id.start_search:
                // The same search as the Enter key in the box, through its key listener.
                searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                break;

        }
    }

    /**
     * Grid adapter over the fixed tag array; getItem and getItemId both return the position
     * itself, so callers get an index rather than the tag text.
     */
    class SearchTagAdapter extends BaseAdapter {

        final String[] tags = new String[]{"化妆礼仪", "生活美学", "口才演讲", "时尚传播", "服饰搭配", "美学营销", "情感文化", "陈列买手"};
        private Context context;

        SearchTagAdapter (Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return tags.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_become_expert_item, null);
            view.setPadding(10, 10, 10, 10);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.textView);
            checkBox.setText(tags[position]);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The box is filled before the checked state is tested, so unchecking a tag
                    // also leaves its text in the search box.
                    searchEditText.setText(tags[position]);
                    if (isChecked) {
                        Bundle bundle = new Bundle();
                        // Reads the text back from the box, which now equals tags[position], so
                        // the search keyword is the tag text.
                        bundle.putString("keyWord", searchEditText.getText().toString());
                        startActivityWithExtras(HomeSearchActivity.class, bundle);
                        checkBox.setBackgroundResource(R.drawable.checkbox_white);
                    } else {
                        checkBox.setBackgroundResource(R.drawable.checkbox_white);
                    }
                }
            });
            return view;
        }
    }

}
