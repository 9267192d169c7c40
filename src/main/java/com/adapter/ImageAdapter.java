package com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cybeRel.cybeRel;
import com.fenronor.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.InputStream;
import java.util.List;

/**
 * Adapter of ActFeeBack's ImageGridview: one square cell per picked photo, as high as the grid.
 */
public class ImageAdapter extends BaseAdapter
{
    private static final int ThumbPx = 160;                         /* 缩略图解码边长 */
    private Context                 Ctx     =null;                  /* 上下文 */
    private LayoutInflater inflater         =null;                  /* 布局服务 */
    private List<LocalMedia> mList = null;                          /* 数据列表 */

    public ImageAdapter(Context CTX, List<LocalMedia> list)
    {
        Ctx         =CTX;
        inflater    =LayoutInflater.from(Ctx);
        mList       =list;
    }

    /** Keeps the list itself (not a copy); the caller refreshes with notifyDataSetChanged. */
    public void setList(List<LocalMedia> list)
    {
        mList = list;
    }

    @Override
    public int getCount()
    {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup vg)
    {
        if (v == null) {
            v = inflater.inflate(R.layout.imageadapter, vg, false);
        }
        // A grid not laid out yet has no height; the cell then keeps the layout's own size.
        float h = vg.getHeight();
        if (h > 0) {
            cybeRel.setViewALLayout(0, 0, h, h, v);
        }
        ImageView img = v.findViewById(R.id.imageadapter_img);
        img.setImageBitmap(decode(mList.get(i).getPath()));
        return v;
    }

    /**
     * Reads a plain file path or a content:// / file:// URI at about ThumbPx a side (power-of-two
     * inSampleSize). Returns null when it cannot be read.
     */
    private Bitmap decode(String path)
    {
        if (path == null) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        read(path, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= ThumbPx && opts.outHeight / (sample * 2) >= ThumbPx) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return read(path, opts);
    }

    private Bitmap read(String path, BitmapFactory.Options opts)
    {
        if (!path.startsWith("content://") && !path.startsWith("file://")) {
            return BitmapFactory.decodeFile(path, opts);
        }
        try (InputStream in = Ctx.getContentResolver().openInputStream(Uri.parse(path))) {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
