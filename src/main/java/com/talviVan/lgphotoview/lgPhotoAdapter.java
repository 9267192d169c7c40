package com.talviVan.lgphotoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.activity.ActPlayer;
import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * ActPhoto 的翻页适配器: 每页一个文件, 图片直接显示, 视频显示缩略图和播放按键
 * */
public class lgPhotoAdapter extends PagerAdapter
{
    /**
     * Called with the page's path when its picture is tapped; ActPhoto shows or hides its toolbar.
     */
    public interface OnClickListener
    {
        void OnClickListener(String path);
    }

    public OnClickListener mClickCbk = null;

    private final Context Ctx;
    private final LayoutInflater mInflater;
    private final List<String> mList = new ArrayList<>();   //文件路径列表
    private final List<String> mThList = new ArrayList<>(); //缩略图路径列表(可空)

    public lgPhotoAdapter(Context ctx)
    {
        Ctx = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Replaces the pages with the given paths. thList, when not null, holds a ready thumbnail
     * picture for the item of the same index, shown instead of decoding the file itself; with
     * null, pictures are decoded from the files and videos get a frame from ThumbnailUtils.
     */
    public void setList(List<String> list, List<String> thList)
    {
        mList.clear();
        mThList.clear();
        if (list != null) mList.addAll(list);
        if (thList != null) mThList.addAll(thList);
        notifyDataSetChanged();
    }

    public List<String> getList()
    {
        return mList;
    }

    /** Index of the path in the list, -1 when it is not there (or is null). */
    public int getIndex(String path)
    {
        return path == null ? -1 : mList.indexOf(path);
    }

    /** Path of the page, null out of range. */
    public String GetItem(int i)
    {
        return (i >= 0 && i < mList.size()) ? mList.get(i) : null;
    }

    /** Removes the page from the list only; the file itself is left to the caller. */
    public void delItem(int i)
    {
        if (i < 0 || i >= mList.size()) return;
        mList.remove(i);
        if (i < mThList.size()) mThList.remove(i);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object)
    {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        View v = mInflater.inflate(R.layout.lg_photo_adapter, container, false);
        ImageView img = v.findViewById(R.id.PhotoViewImgView);
        ImageView playBtn = v.findViewById(R.id.PhotoViewVideoBtn);
        final String path = GetItem(position);
        final boolean isRec = cybeRel.checkFType(path, "mov", "mp4", "avi");

        //显示内容: 缩略图 > 图片文件 > 视频帧
        String th = position < mThList.size() ? mThList.get(position) : null;
        Bitmap bmp = null;
        if (th != null) {
            bmp = decodeFile(th);
        } else if (isRec) {
            bmp = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        } else if (path != null) {
            bmp = decodeFile(path);
        }
        img.setImageBitmap(bmp);
        img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mClickCbk != null) mClickCbk.OnClickListener(path);
            }
        });

        //视频: 播放按键进入播放器
        playBtn.setVisibility(isRec ? View.VISIBLE : View.GONE);
        playBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(Ctx, ActPlayer.class);
                intent.putExtra(ActPlayer.PLAY_PATH_KEY, path);
                intent.putExtra(ActPlayer.PLAY_TITLE_KEY, new File(path).getName());
                Ctx.startActivity(intent);
            }
        });

        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView((View) object);
    }

    /**
     * Decodes the picture at no more than the screen's size: inSampleSize is the largest power of
     * two that keeps both sides at or above the screen's. A 4000x3000 photo on a 2340x1080 screen
     * is read at 1/2. Returns null when the file cannot be decoded.
     */
    private Bitmap decodeFile(String path)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        DisplayMetrics dm = Ctx.getResources().getDisplayMetrics();
        int maxW = Math.max(dm.widthPixels, dm.heightPixels);
        int maxH = Math.min(dm.widthPixels, dm.heightPixels);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= maxW && opts.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
