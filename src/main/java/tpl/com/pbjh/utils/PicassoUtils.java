/*
 * Loads images into ImageView targets through Picasso, using AppManager.activity as the context,
 * so that field must be set before any call. General images pass RoundTransform(10), and user
 * images pass RoundTransform(40).
 */
package tpl.com.pbjh.utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import tpl.com.pbjh.R;

public class PicassoUtils {
    public static void setImage(String url, ImageView imageView) {
        try {
            // A null ImageView makes the call do nothing.
            if (imageView != null) {
                // A null or empty URL shows the no_banner drawable directly. A URL that fails to
                // load falls back to the same drawable through error().
                if (url != null && !url.isEmpty()) {
                    //给有图片的赋值

                    Picasso.with(AppManager.activity).load(url).error(R.drawable.no_banner).transform(new RoundTransform(10)).into(imageView);
                } else {
                    //给没有图片的赋值
                    Picasso.with(AppManager.activity).load(R.drawable.no_banner).transform(new RoundTransform(10)).into(imageView);
                }
            }
        }catch (Exception e){
            // Any exception thrown while building the request is printed and swallowed, so the
            // view keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    /**
     * Unlike the URL overload, this one has no error fallback and no try/catch, so exceptions
     * reach the caller.
     */
    public static void setImage(int id, ImageView imageView) {
        if (imageView != null) {

            //给有图片的赋值

            Picasso.with(AppManager.activity).load(id).transform(new RoundTransform(10)).into(imageView);

        }
    }


    public static void setUserImage(int id, ImageView imageView) {
        if (imageView != null) {

            //给有图片的赋值

            Picasso.with(AppManager.activity).load(id).transform(new RoundTransform(40)).into(imageView);

        }
    }

    /**
     * Same flow as setImage(String, ImageView), but with the larger RoundTransform value used for
     * user pictures.
     */
    public static void setUserImage(String url, ImageView imageView) {
        try {
            if (imageView != null) {
                if (url != null && !url.isEmpty()) {
                    //给有图片的赋值

                    Picasso.with(AppManager.activity).load(url).transform(new RoundTransform(40)).error(R.drawable.no_banner).into(imageView);
                } else {
                    //给没有图片的赋值
                    Picasso.with(AppManager.activity).load(R.drawable.no_banner).transform(new RoundTransform(40)).into(imageView);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
