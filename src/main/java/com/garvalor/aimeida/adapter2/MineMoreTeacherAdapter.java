/*
 * Binds a list of MineMoreTeacherData to rows showing a teacher's head image, name and delete
 * icon. Taps on the head, the delete icon or the message area all go to one
 * OnTeacherClickListener. The inflater built in the constructor inflates a row only when no
 * recycled view is supplied, and the row's children are cached in a TeacherViewHolder kept as the
 * row's tag. Each clickable child stores the row position as a tag keyed by its own view id, so
 * the listener can recover it with view.getTag(view.getId()).
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.bean.mine.MineMoreTeacherData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 老师列表适配器
 */
public class MineMoreTeacherAdapter extends BaseAdapter implements View.OnClickListener {
    private List<MineMoreTeacherData> teachers;
    private Context context;
    private LayoutInflater inflater;
    private OnTeacherClickListener listener;
    private String TAG = "MineMoreTeacherAdapter";

    public MineMoreTeacherAdapter(Context context, List<MineMoreTeacherData> teachers, OnTeacherClickListener listener) {
        this.context = context;
        this.teachers = teachers;
        // The inflater is created once here and reused for every new row in getView.
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return teachers.size();
    }

    @Override
    public Object getItem(int i) {
        return teachers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TeacherViewHolder teacherViewHolder = null;
        // Inflation and child lookup happen only for a missing convert view; otherwise the holder
        // cached in the tag is reused.
        if (view == null && context != null) {
            view = inflater.inflate(R.layout.activity_mine_more_teacher_adapter, null);
            teacherViewHolder = new TeacherViewHolder();

            teacherViewHolder.head = (SimpleDraweeView) view.findViewById(R.id.more_teacher_head);
            teacherViewHolder.name = (TextView) view.findViewById(R.id.more_teacher_name);
            teacherViewHolder.delete = (ImageView) view.findViewById(R.id.more_teacher_delete);
            teacherViewHolder.msg = (RelativeLayout) view.findViewById(R.id.more_teacher_msg);

            view.setTag(teacherViewHolder);
        } else {
            teacherViewHolder = (TeacherViewHolder) view.getTag();
        }
        // Listeners and position tags are reassigned on every bind, so a recycled row never
        // reports the position of the item it showed before.
        teacherViewHolder.head.setImageURI(teachers.get(position).getMoreTeacherHead());
        teacherViewHolder.head.setOnClickListener(this);
        teacherViewHolder.head.setTag(R.id.more_teacher_head, position);

        teacherViewHolder.name.setText(teachers.get(position).getMoreTeacherName());
        // The delete drawable comes from the item as a resource id, so each item picks its own
        // icon.
        teacherViewHolder.delete.setImageResource(teachers.get(position).getMoreTeacherDelete());
        teacherViewHolder.delete.setTag(R.id.more_teacher_delete, position);
        teacherViewHolder.delete.setOnClickListener(this);

        teacherViewHolder.msg.setTag(R.id.more_teacher_msg, position);
        teacherViewHolder.msg.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // There is only a default branch, so the head, delete icon and message area all reach the
        // same listener.click call.
        switch (view.getId()) {
            default:
                listener.click(view);
        }
    }

    /**
     * Holds the four children looked up once when a row is inflated.
     */
    public final class TeacherViewHolder {
        public SimpleDraweeView head;
        public TextView name;
        private ImageView delete;
        private RelativeLayout msg;
    }

    public interface OnTeacherClickListener {
        public void click(View view);
    }
}
