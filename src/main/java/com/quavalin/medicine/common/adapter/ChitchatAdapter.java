/*
 * Binds chat messages to rows that show a left bubble (isSend "0", avatar from photopath) or a
 * right bubble (isSend "1", avatar from mphotopath), each holding either text or an image. A left
 * image shows a remote thumbnail. Tapping it downloads the big image once through AsyncImageTask
 * and getImageURI, and the saved local path is then remembered per position. A right image is a
 * local file that getImageThumbnail decodes into a 90x160 thumbnail. Both sides append local paths
 * to one shared list, which is handed to PhotoActivity with the tapped path's index. The download
 * result passes from the background thread to onPostExecute through the localpath field.
 */
package com.quavalin.medicine.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.ChitchatBean;
import com.quavalin.medicine.common.tools.ProgressDialogUtils;
import com.quavalin.medicine.ui.view.CircleImageView;
import com.quavalin.medicine.ui.view.photo.PhotoActivity;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChitchatAdapter extends RecyclerView.Adapter<ChitchatAdapter.MyViewHolder> {

    private Context mContext;
    private List<ChitchatBean> msgs;
    /**
     * Result slot of the latest getImageURI call. It is reset to null when the call starts and set
     * to the saved file's absolute path only after a 200 response has been fully copied.
     */
    private String localpath;
    /**
     * This list is passed to PhotoActivity as PICLIST, and the ID extra is an index into it. A sent
     * image is added on its first bind only, so each path occurs once.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    /**
     * Adapter position to the local file its big image was downloaded to, so a second tap on that
     * left image opens the viewer without downloading again; keys are positions captured at bind
     * time.
     */
    private Map<Integer, String> mappaths = new HashMap<Integer, String>();
    /**
     * Relative avatar path for right-side rows, appended to the server base URL; when empty, no
     * request is made.
     */
    private String mphotopath;
    private String photopath;

    public ChitchatAdapter(Context context, List<ChitchatBean> lists, String mPhotoPath, String photopath) {
        this.mContext = context;
        this.msgs = lists;
        this.mphotopath = mPhotoPath;
        this.photopath = photopath;
    }

    /**
     * Stores the new list reference as given and redraws every row; paths and mappaths keep their
     * entries.
     */
    public void refreshData(List<ChitchatBean> lists) {
        this.msgs = lists;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return msgs.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The click listeners below capture this position as final, so they act on the position
        // the row had when it was bound.
        final ChitchatBean msg = msgs.get(position);

        // An empty isSend, or a value other than "0" or "1", leaves the holder untouched, so a
        // recycled row keeps the previous message's visibility and content.
        if (!TextUtils.isEmpty(msg.getIsSend())) {

            if (msg.getIsSend().equals("0")) {

                if (!TextUtils.isEmpty(photopath))
                    VolleyRequest.RequestDiaplayImg("http://api.clinic.example/YCYL/" + photopath, holder.picImageLeft, R.drawable.my_head_portrait, R.drawable.my_head_portrait);

                // isImage is compared without a null check, so it must be set on any message whose
                // isSend is set; "0" means text and any other value means an image.
                if (msg.getIsImage().equals("0")) {
                    holder.chitchatRight.setVisibility(View.GONE);
                    holder.chitchatLeft.setVisibility(View.VISIBLE);

                    holder.image_left.setVisibility(View.GONE);
                    holder.receiveMsg.setVisibility(View.VISIBLE);

                    holder.receiveMsg.setText(msg.getMsg());
                } else {
                    holder.chitchatRight.setVisibility(View.GONE);
                    holder.chitchatLeft.setVisibility(View.VISIBLE);

                    holder.image_left.setVisibility(View.VISIBLE);
                    holder.receiveMsg.setVisibility(View.GONE);

                    VolleyRequest.RequestDiaplayImg(msg.getThumbnailImageUrl(), holder.image_left, 0, 0);

                    holder.image_left.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A row already downloaded maps to its local path and goes straight to
                            // the viewer. Otherwise the big image is downloaded first, and
                            // onPostExecute opens the viewer.
                            String lpath = mappaths.get(position);

                            if (TextUtils.isEmpty(lpath)) {
                                AsyncImageTask task = new AsyncImageTask(msg.getBigImageUrl(), position);
                                task.execute();
                            } else {
                                Intent intent = new Intent(mContext, PhotoActivity.class);
                                // indexOf finds the path's slot in the shared list, which holds
                                // sent and downloaded images in the order they were added.
                                intent.putExtra("ID", paths.indexOf(lpath));
                                intent.putStringArrayListExtra("PICLIST", paths);
                                mContext.startActivity(intent);
                            }
                        }
                    });

                }
            } else if (msg.getIsSend().equals("1")) {
                if (!TextUtils.isEmpty(mphotopath))
                    VolleyRequest.RequestDiaplayImg("http://api.clinic.example/YCYL/" + mphotopath, holder.picImageRight, R.drawable.doctor_detile, R.drawable.doctor_detile);

                if (msg.getIsImage().equals("0")) {
                    holder.chitchatLeft.setVisibility(View.GONE);
                    holder.chitchatRight.setVisibility(View.VISIBLE);

                    holder.image_right.setVisibility(View.GONE);
                    holder.sendMsg.setVisibility(View.VISIBLE);

                    holder.sendMsg.setText(msgs.get(position).getMsg());
                } else {
                    holder.chitchatLeft.setVisibility(View.GONE);
                    holder.chitchatRight.setVisibility(View.VISIBLE);

                    holder.image_right.setVisibility(View.VISIBLE);
                    holder.sendMsg.setVisibility(View.GONE);

                    // For sent images, bigImageUrl is treated as a local file path, not a URL.
                    File file = new File(msg.getBigImageUrl());
                    if (file.exists()) {
                        holder.image_right.setImageBitmap(getImageThumbnail(msg.getBigImageUrl(), 90, 160));
                    } else {
                        // A missing file hides the whole right bubble, but its path is still added
                        // to paths below.
                        holder.chitchatRight.setVisibility(View.GONE);
                    }
                    if (!paths.contains(msg.getBigImageUrl())) {
                        paths.add(msg.getBigImageUrl());
                    }
                    holder.image_right.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(mContext, PhotoActivity.class);
                            intent.putExtra("ID", paths.indexOf(msg.getBigImageUrl()));
                            intent.putStringArrayListExtra("PICLIST", paths);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }

        }
    }

    /**
     * Decodes imagePath in two passes. The first pass reads only the dimensions. The second
     * subsamples by the smaller of the two integer ratios, and ThumbnailUtils then center-crops
     * the result to exactly width x height, recycling the intermediate bitmap. Example: a
     * 1000x3000 file against 90x160 gives ratios 11 and 18, so inSampleSize is 11 before the crop.
     */
    private Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(imagePath, options);

        options.inJustDecodeBounds = false;
        int h = options.outHeight;
        int w = options.outWidth;
        int beWidth = w / width;
        int beHeight = h / height;
        int be = 1;

        if (beWidth < beHeight) {
            be = beWidth;
        } else {
            be = beHeight;
        }
        // An image smaller than the target on either side gives a ratio of 0. For example, a
        // 60-pixel width gives 60/90 = 0, which is clamped to 1, meaning no subsampling.
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.chitchat_item, parent, false));
        return holder;
    }

    /**
     * 下载图片到本地缓存目录，成功后保存本地路径
     *
     * @param path
     * @throws Exception
     */
    public void getImageURI(String path) throws Exception {
        // Cleared first so that a failed or non-200 download leaves localpath null, which
        // onPostExecute reports as a failure.
        localpath = null;

        File file = new File(Environment.getExternalStorageDirectory() + "/shiheng/cache", "cache");

        if (!file.exists()) {
            file.mkdirs();
        }

        // The file name is the current millisecond time plus everything from the URL's last dot,
        // so ".../p1.png" becomes "<millis>.png".
        File file0 = new File(file, System.currentTimeMillis() + path.substring(path.lastIndexOf(".")));

        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        // Any other status writes nothing and leaves localpath null.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(file0);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            is.close();
            fos.close();
            // Reached only after both streams close; an exception while copying skips this line
            // and propagates to doInBackground.
            localpath = file0.getAbsolutePath();
        }
    }

    /**
     * 图片加载
     *
     */
    private final class AsyncImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Big image URL to download, and the adapter position the saved path is stored under in
         * mappaths.
         */
        private String url;
        private int Position;

        private AsyncImageTask(String imageUrl, int position) {
            this.url = imageUrl;
            this.Position = position;
        }


        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Runs off the UI thread; any exception is printed and swallowed, and the outcome
                // is judged only from localpath.
                getImageURI(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Closes the dialog opened in onPreExecute whether or not the download worked.
            ProgressDialogUtils.dissProgressdialog();

            if (!TextUtils.isEmpty(localpath)) {

                // Remembering the path for this position makes later taps on this row skip the
                // download, and appending it lets the viewer page to it.
                mappaths.put(Position, localpath);
                paths.add(localpath);

                Intent intent = new Intent(mContext, PhotoActivity.class);
                intent.putExtra("ID", paths.indexOf(localpath));
                intent.putStringArrayListExtra("PICLIST", paths);
                mContext.startActivity(intent);
            } else {
                ToastUtils.show("图片加载失败");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; the dialog stays up until
            // onPostExecute.
            ProgressDialogUtils.showProgressdialog(mContext, "正在加载图片...");
        }
    }

    /**
     * Holds the chitchat_item views for both bubbles; this adapter looks up receiveTime and
     * sendTime but never sets them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView receiveTime;
        public LinearLayout chitchatLeft;
        public CircleImageView picImageLeft;
        public TextView receiveMsg;
        public ImageView image_left;
        public TextView sendTime;
        public RelativeLayout chitchatRight;
        public CircleImageView picImageRight;
        public TextView sendMsg;
        public ImageView image_right;

        public MyViewHolder(View view) {
            super(view);

            receiveTime = (TextView) view.findViewById(R.id.receive_time);
            chitchatLeft = (LinearLayout) view.findViewById(R.id.chitchat_left);
            picImageLeft = (CircleImageView) view.findViewById(R.id.pic_image_left);
            receiveMsg = (TextView) view.findViewById(R.id.receive_msg);
            image_left = (ImageView) view.findViewById(R.id.image_left);
            sendTime = (TextView) view.findViewById(R.id.send_time);
            chitchatRight = (RelativeLayout) view.findViewById(R.id.chitchat_right);
            picImageRight = (CircleImageView) view.findViewById(R.id.pic_image_right);
            sendMsg = (TextView) view.findViewById(R.id.send_msg);
            image_right = (ImageView) view.findViewById(R.id.image_right);
        }
    }
}
