/*
 * Drives an expandable help menu in which each HelpBean becomes a group row with zero or one child
 * row. A group has a child only when its ChildTx is non-empty, and a non-empty ChildTx1 switches
 * that child to a taller contact layout with five tappable entries, each passing a fixed string to
 * Callcbk.ClickItem. Group position changes behaviour: index 0 shows the badge set by
 * SetMessageCount, index 1 hides its divider while expanded, and only the child of index 2 reports
 * taps through Callcbk.PhoneItem. The callback is read at tap time, so it can be set after views
 * exist.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.util.List;

public class HelpItemAdapter extends BaseExpandableListAdapter {
    /**
     * Kept by reference and must not be null, since getGroupCount calls size() on it directly.
     */
    private List<HelpBean> list;
    private Context context;
    private Callcbk callcbk;


    public interface Callcbk {
        void ClickItem(String str);
        void PhoneItem();
    }

    public void SetCallcbk(Callcbk callcbk) {
        this.callcbk = callcbk;
    }

    //构造函数，我们传入了一个数据
    public HelpItemAdapter(Context context, List<HelpBean> list1) {
        list = list1;
        this.context = context;
    }


    //返回父控件的个数
    @Override
    public int getGroupCount() {
        return list.size();
    }


    //返回子控件的个数
    @Override
    public int getChildrenCount(int i) {
        // Zero or one child per group; ChildTx must not be null because equals is called on it.
        // For example, an entry with ChildTx "" cannot expand.
        if (list.get(i).getChildTx().equals("")){
            return 0;
        }else return 1;


    }


    //返回父对象
    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }


    //返回子对象
    @Override
    public Object getChild(int i, int i1) {
        // No child object is returned; getChildView reads the group's HelpBean directly.
        return null;
    }


    //获取父对象的id
    @Override
    public long getGroupId(int i) {
        // IDs are positions: group i has ID i and its only child has ID 0.
        return i;
    }


    //获取子对象的id
    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }


    //重写的此方法可以控制id与数据相关联，来为true，反之。
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Badge count for group 0. The setter does not refresh, so the caller must call
     * notifyDataSetChanged before the badge changes.
     */
    private  int MessageCount;

    public void SetMessageCount(int MessageCount){
        this.MessageCount=MessageCount;
    }

    //第一层控件的UI
    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder holder;
        if (view == null) {
            // A new group view is inflated with no parent, fixed at 200 px high by the cybeRel
            // helper, and its holder is kept in the tag for reuse.
            view = View.inflate(context, R.layout.helpitemparent, null);
            holder=new GroupHolder();
            holder.InfoNum=view.findViewById(R.id.HelpItem_InfoNum);
            holder.Bg=view.findViewById(R.id.HelpItem_Layout);
            cybeRel.setViewLayoutWH(ViewGroup.LayoutParams.MATCH_PARENT, 200,holder.Bg);
            holder.ItemTx = view.findViewById(R.id.HelpItem_Tx);
            holder.ItemIcon = view.findViewById(R.id.HelpItem_Icon);
            holder.NextIcon = view.findViewById(R.id.HelpItem_Next);
            holder.Line=view.findViewById(R.id.HelpItem_Line);
            view.setTag(holder);

        }else {
            holder= (GroupHolder) view.getTag();
        }
        // The other arrow (nextiocn1) shows only when the group is expanded and has child text;
        // every other case resets a recycled view to nextiocn.
        if (b){
            if (!list.get(i).getChildTx().equals("")){
                holder.NextIcon.setImageResource(R.mipmap.nextiocn1);
            }else holder.NextIcon.setImageResource(R.mipmap.nextiocn);

        }else holder.NextIcon.setImageResource(R.mipmap.nextiocn);

        // Group 1 drops its divider while expanded; the later last-row check skips index 1, so
        // this setting survives unless group 1 is also the last group.
        if (i==1){
            if (b){
                holder.Line.setVisibility(View.GONE);
            }else holder.Line.setVisibility(View.VISIBLE);
        }

       // Only group 0 shows the badge, and only when the count is nonzero: a count of 3 shows "3",
       // a count of 0 hides it. Every other group hides the badge, because its view may be a
       // recycled group-0 view.
       if (i==0){
           holder.InfoNum.setText(MessageCount+"");
           if (MessageCount!=0){
               holder.InfoNum.setVisibility(View.VISIBLE);
           }else {
               holder.InfoNum.setVisibility(View.GONE);
           }
       }else {
           holder.InfoNum.setVisibility(View.GONE);
       }
        // The last group loses its divider; any other group except index 1 shows it, which also
        // resets recycled views.
        if (i == list.size() - 1) {
            holder.Line.setVisibility(View.GONE);
        } else if (i != 1) {
            holder.Line.setVisibility(View.VISIBLE);
        }

        holder.ItemTx.setText(list.get(i).getItemTitle());
        holder.ItemIcon.setImageResource(list.get(i).GetIconSource());


        return view;
    }

    static class GroupHolder {
        TextView ItemTx, InfoNum;
        ImageView NextIcon, ItemIcon;
        View Line;
        ConstraintLayout Bg;

    }
    static class ChildHolder {
        TextView childTx, childTx1,childTx2,childTx3,childTx4;
        View Line;
        ConstraintLayout Bg;
        LinearLayout Childlayout2,Childlayout3;

    }

//第二层控件的UI
    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.helpitemchild, null);
            holder=new ChildHolder();
            holder.Bg=view.findViewById(R.id.ChildItemBg);
            holder.childTx = view.findViewById(R.id.Child_Tx);
            holder.childTx1 = view.findViewById(R.id.Child_Tx1);
            holder.Line=view.findViewById(R.id.HelpItem_Line);
            holder.childTx2 = view.findViewById(R.id.Child_Tx3);
            holder.childTx3 = view.findViewById(R.id.Child_Tx4);
            holder.Childlayout2 = view.findViewById(R.id.childlayout2);
            holder.Childlayout3 = view.findViewById(R.id.childlayout3);
            holder.childTx4= view.findViewById(R.id.Child_Tx5);
            // The 200 px height set here is set again on each bind below, because the two child
            // layouts differ in height.
            cybeRel.setViewLayoutWH(ViewGroup.LayoutParams.MATCH_PARENT,200,holder.Bg);
            view.setTag(holder);
        }else {
            holder= (ChildHolder) view.getTag();
        }

        // With no ChildTx1, the child shrinks to 200 px and its extra contact rows are hidden and
        // their listeners removed. This reset matters because a recycled view may still hold the
        // contact layout. ChildTx1 must not be null.
        if (list.get(i).getChildTx1().equals("")){
            cybeRel.setViewLayoutWH(ViewGroup.LayoutParams.MATCH_PARENT,200,holder.Bg);
            holder.childTx1.setText("");
            holder.childTx.setOnClickListener(null);
            holder.childTx1.setOnClickListener(null);
            // setOnClickListener makes a view clickable even when the listener is null, so
            // clickable is turned off afterwards to make the text inert again.
            holder.childTx.setClickable(false);
            holder.childTx1.setClickable(false);
          holder.Childlayout2.setVisibility(View.GONE);
          holder.Childlayout3.setVisibility(View.GONE);
        }else {
            // The contact layout is 300 px high with four fixed entries under the main text. Each
            // of the five listeners is recreated on every bind and sends its own fixed string
            // through ClickItem.
            cybeRel.setViewLayoutWH(ViewGroup.LayoutParams.MATCH_PARENT,300,holder.Bg);
            holder.childTx1.setText("EU@SUPPORT.EXAMPLE");
            holder.childTx2.setText("CA@SUPPORT.EXAMPLE");
            holder.childTx3.setText("JP@SUPPORT.EXAMPLE");
            holder.childTx4.setText("AU@SUPPORT.EXAMPLE");
            holder.Childlayout2.setVisibility(View.VISIBLE);
            holder.Childlayout3.setVisibility(View.VISIBLE);
            holder.childTx4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callcbk!=null){
                        callcbk.ClickItem("AU@SUPPORT.EXAMPLE");
                    }
                }
            });
            holder.childTx1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callcbk!=null){
                        callcbk.ClickItem("EU@SUPPORT.EXAMPLE");
                    }
                }
            });
            holder.childTx2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callcbk!=null){
                        callcbk.ClickItem("CA@SUPPORT.EXAMPLE");
                    }
                }
            });
            holder.childTx3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callcbk!=null){
                        callcbk.ClickItem("JP@SUPPORT.EXAMPLE");
                    }
                }
            });
            holder.childTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callcbk!=null){
                        callcbk.ClickItem("USA@SUPPORT.EXAMPLE");
                    }
                }
            });


        }

        if (i == list.size() - 1) {
            holder.Line.setVisibility(View.GONE);
        } else {
            holder.Line.setVisibility(View.VISIBLE);
        }

        // The main child text always comes from ChildTx, in both layouts.
        holder.childTx.setText(list.get(i).getChildTx());

        // Only the child of group index 2, the phone group, triggers PhoneItem, so this depends
        // on the order of list.
        if (i==2) {
            holder.Bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callcbk!=null){
                        callcbk.PhoneItem();
                    }
                }
            });
        } else {
            // Other groups clear the background listener and then turn clickable off, so a view
            // recycled from group 2 stops calling PhoneItem.
            holder.Bg.setOnClickListener(null);
            holder.Bg.setClickable(false);
        }
        return view;
    }


    //第二层中的条目是否能够被点击的回调方法
    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are never selectable; taps are handled only by the listeners set in
        // getChildView.
        return false;
    }

}
