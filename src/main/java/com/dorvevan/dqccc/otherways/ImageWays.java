/*
 * Image helpers. getXiangce and getXiangji start the gallery picker (request code 2) or the camera
 * (request code 3) from an Activity context. The getImgPath overloads turn each result Intent into
 * a file path and show the image through OtherWays.setImg. The setViewPaperImg overloads fill a
 * ViewPager with one FIT_XY ImageView per image string and add one indicator RadioButton per page.
 * Two listeners keep the page and the checked button in step both ways, and the first button is
 * checked at the end. The two overloads differ in adapter type, and the ViewPagerAdapter2 one also
 * clears old buttons first and ignores a null context.
 */
package com.dorvevan.dqccc.otherways;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solreza.uustockcomponent.adapter.ViewPageAdapter;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.ViewPagerAdapter2;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.NameHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片的相关方法
 */
public class ImageWays {

    // 打开相册选择图片
    public static void getXiangce(Context context) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException;
        // the result comes back with request code 2.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(photoPickerIntent, 2);
    }

    // 打开相机拍照
    public static void getXiangji(Context context) {
        // Started for result with request code 3, which lets onActivityResult tell camera results
        // apart from gallery ones.
        Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        ((Activity) context)
                .startActivityForResult(captureIntent, 3);
    }

    /**
     * 把相册中选中的图片显示出来
     */
    public static String getImgPath(Context c, Intent data, ImageView imageView) {
        // Content URI of the picked image; the file path comes from column index 1 of the
        // provider's full row, while the preview is loaded from the URI itself.
        Uri mUriPath = data.getData();
        final Cursor cursor = c.getContentResolver()
                .query(mUriPath, null, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(1); // 图片文件路径
        cursor.close();
        OtherWays.setImg(mUriPath.toString(), imageView);
        return path;
    }

    /**
     * 把相机中的图片显示出来
     *
     * @param data
     * @param imageView
     */
    public static String getImgPath(Intent data, ImageView imageView) {
        Bitmap photo = null;
        String path = "";
        try {
            // Without an output URI, the camera returns only a small thumbnail Bitmap in the
            // "data" extra, and that thumbnail is what gets saved here.
            photo = (Bitmap) data.getExtras().get("data");
            path = Constant.Paths.imgPath(NameHelper.create(".jpg"));
            /*指定图片压缩格式和质量压缩成一个文件输出*/
            FileOutputStream out = new FileOutputStream(path);
            try {
                // Quality 100 is the highest JPEG setting; the finally block closes the stream
                // even if compress throws.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            String strUri = new StringBuilder("file://").append(path).toString();

            OtherWays.setImg(strUri, imageView);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Pages and indicators for a ViewPageAdapter. This overload does not clear the RadioGroup, so
     * calling it on a group that already has buttons adds more after them.
     */
    public static void setViewPaperImg(Context context, ViewPager viewPager, ViewPageAdapter mAdapter, final RadioGroup radoGpButton,
                                       List<String> listImg) {

        // Both loops use the same size, so page i and the button at child index i correspond.
        final int size = listImg.size();
        List<View> viewlist = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            // 设置图片的适配方式
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            OtherWays.setImg(listImg.get(i), imageView);
            viewlist.add(imageView);

        }
        mAdapter.setShowView(viewlist);
        viewPager.setAdapter(mAdapter);
        for (int i = 0; i < size; i++) {
            RadioButton rButton = new RadioButton(context);
            rButton.setBackgroundResource(R.drawable.xml_img_button);
            rButton.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
            // LayoutParams sizes are in pixels: each dot is 20×20 px, with a 10 px left margin
            // setting the gap between dots.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(20, 20);
            params.leftMargin = 10;// 控制按钮的间距
            radoGpButton.addView(rButton, params);
        }
        // Page-to-dot sync: when a page is selected, the RadioButton at the same child index is
        // checked.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int arg0) {

            }

            public void onPageSelected(int arg0) {
                RadioButton rButton = (RadioButton) radoGpButton.getChildAt(arg0);
                // The null check covers a page index with no matching button, for example when the
                // group had fewer children than pages.
                if (rButton != null) {
                    rButton.setChecked(true);
                }
            }
        });
        radoGpButton
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton rButton = (RadioButton) group
                                .findViewById(checkedId);
                        // Dot-to-page sync: the checked button's child index is used as the page
                        // index, which relies on buttons being added in page order.
                        viewPager.setCurrentItem(group.indexOfChild(rButton));
                    }
                });
        // Checking the first dot fires onCheckedChanged, which also moves the pager to page 0.
        if (radoGpButton.getChildAt(0) != null) {
            ((RadioButton) radoGpButton.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * Pages and indicators for a ViewPagerAdapter2. It returns early on a null context and removes
     * old buttons first, so repeated calls leave exactly one dot per image.
     */
    public static void setViewPaperImg(Context context, ViewPager viewPager, ViewPagerAdapter2 mPagerAdapter2, final RadioGroup radoGpButton,
                                       List<String> listImg) {
        if (null == context) {
            return;
        }
        final int size = listImg.size();
        // Clearing keeps child indexes equal to page indexes, which both listeners below rely on.
        if (radoGpButton.getChildCount() > 0) {
            radoGpButton.removeAllViews();
        }

        List<View> viewlist = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            // 设置图片的适配方式
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            OtherWays.setImg(listImg.get(i), imageView);
            viewlist.add(imageView);

        }
        mPagerAdapter2.setShowView(viewlist);
        viewPager.setAdapter(mPagerAdapter2);

        for (int i = 0; i < size; i++) {
            RadioButton rButton = new RadioButton(context);
            rButton.setBackgroundResource(R.drawable.xml_img_button);
            rButton.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));//强制移除radbutton的drawable图标
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(20, 20);
            params.leftMargin = 10;// 控制按钮的间距
            radoGpButton.addView(rButton, params);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int arg0) {

            }

            public void onPageSelected(int arg0) {
                RadioButton rButton = (RadioButton) radoGpButton.getChildAt(arg0);
                // No null check here: the group was rebuilt above with exactly one button per
                // page.
                rButton.setChecked(true);
            }
        });
        radoGpButton
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton rButton = (RadioButton) group
                                .findViewById(checkedId);
                        viewPager.setCurrentItem(group.indexOfChild(rButton));
                    }
                });
        // After clearing, child 0 exists only if at least one image was given, so an empty list
        // leaves no dot checked.
        if (size > 0) {
            ((RadioButton) radoGpButton.getChildAt(0)).setChecked(true);
        }
    }

}
