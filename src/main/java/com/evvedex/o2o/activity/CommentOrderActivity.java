/*
 * Lets the user write a review for each goods item of an order and submit the reviews with
 * pictures. init reads the MyOrder passed in the intent and fetches the order's goods and points
 * over HTTP, and the adapter reports the edited CommitComment back through a callback. On commit,
 * MyThread recompresses every chosen picture into a temp folder off the main thread and posts
 * progress to handler. Handler message 1 then starts a chain of uploads, one file at a time,
 * driven by the upPicI/upPicJ cursors, which replaces local paths with server URLs. commitComment
 * attaches those URLs to matching comment items and sends everything as JSON; on success it
 * deletes the temp folder, posts CommentSuccessEvent and finishes with RESULT_OK.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.CommentOrderAdapter;
import com.evvedex.o2o.application.App;
import com.evvedex.o2o.bean.CommentItem;
import com.evvedex.o2o.bean.CommentPic;
import com.evvedex.o2o.bean.CommentPicAdapterBean;
import com.evvedex.o2o.bean.CommitComment;
import com.evvedex.o2o.bean.GoodsInOrder;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.bean.MyOrder;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.CommentSuccessEvent;
import com.evvedex.o2o.util.F;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;
import com.welvidor_uploadheadimg.util.ImageTools;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包名: com.evvedex.o2o.activity
 * 功能介绍: 提交评论界面
 */
public class CommentOrderActivity extends Activity {
    /**
     * Views bound by ButterKnife stay null after onDestroy, because unbind clears them;
     * setMainUiVisible and the order reply check for null for this reason.
     */
    @Bind(R.id.tv_get_integral)
    TextView tv_get_integral;
    @Bind(R.id.lv_goods)
    ListView lv_goods;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Bind(R.id.ll_no_network)
    LinearLayout ll_no_network;
    CommentOrderAdapter adapter;
    Gson gson;
    /**
     * The order passed in under extra "order"; it supplies orderId, shop name and shop image.
     */
    MyOrder my;
    View headView;
    CheckBox cb_no_name;
    TextView tv_shop_name;
    ImageView iv_shopimg;
    /**
     * Null when handed to the adapter in init, then replaced by the list parsed in getOrderInfo.
     */
    List<GoodsInOrder> goods;
    /**
     * Goods item from the most recent adapter callback; bt_commit takes the top-level goodsId from
     * it.
     */
    GoodsInOrder good;
    LoadingDialog loadingDialog;
    /**
     * One entry per adapter picture bean, appended by MyThread in bean order and keeping each
     * bean's position; upLoadFile later overwrites each path with the server URL.
     */
    List<CommentPicAdapterBean> tempPicPaths;//压缩好的图片
    CommitComment commit_comment;
    /**
     * Sum of picture counts over all entries, computed in handler message 1; for example, entries
     * with 2 and 1 pictures give 3.
     */
    int totlaPicProgress;//圖片的總個數
    /**
     * Integer share of 100 per picture: 3 pictures give 33, so the bar ends at 99.
     */
    int eachPicProgress;//每一張圖片對應的進度
    int  countNum;
    int rating;//评分
    MaterialDialog indeterminateDialog;
    MaterialDialog.Builder builder;
    /**
     * upPicI and upPicJ are the (entry, picture) cursor of the upload chain, and countFlag times
     * eachPicProgress is the bar value.
     */
    int upPicI=0;//図片の総数のアイディクス
    int upPicJ=0;//ある商品の図片のアイディクス
    int countFlag=0;//上传成功的图片
    /**
     * onActivityResult only accepts picture results carrying this request code.
     */
    public static final  int REQUEST_IMAGE=421;
    MyThread t;
    /**
     * The checkbox sets this: checked gives 0, unchecked gives 1.
     */
    int isAnonymity=1;//是否匿名 1是不匿名

    @OnClick(R.id.bt_commit)
    void bt_commit() {
        if (commit_comment==null){
            T.show("请先去评论");
        }else {
            boolean isCanCommit=true;
            List<CommentItem> mItems=commit_comment.getComm();
            for (int i=0;i<mItems.size();i++){
                CommentItem mItem=mItems.get(i);
                String mContent=mItem.getCommentContent();
                T.log("执行到了这里mContent:"+mContent);
                // One empty text blocks the whole submission; the loop goes on, but the result is
                // already decided.
                if (mContent.equals("")|| mContent.length()==0){
                  isCanCommit=false;
                    T.log("isCanCommit:"+isCanCommit);
                }
            }
            // These fields are filled even when validation fails, and are written again on the
            // next press.
            commit_comment.setIsAnonymity(isAnonymity);
            commit_comment.setGoodsId(good.getGoodsId());
            commit_comment.setOrderId(my.getOrderId());
            commit_comment.setTypeCode("app");
            T.log(gson.toJson(commit_comment,CommitComment.class));

            if (isCanCommit){
             startUpLoadPic();//开始压缩开始上传图片,上传图片成功后再提交评论
            }else {
                T.show("每件商品都必须评论");
            }
        }

    }

    /**
     * Created during construction on the main thread, so MyThread's messages are handled there;
     * what 0 reports compression progress and what 1 reports that compression is finished.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String[] sortZip = ((String) msg.obj).split(",");
                    indeterminateDialog.setTitle("压缩图片");
                    // obj is "j,i" with zero-based indexes, shown one-based: "1,0" reads as item
                    // 2, picture 1.
                    indeterminateDialog.setContent("正在压缩第" + (Integer.parseInt(sortZip[0])+1) + "条商品的第" + (Integer.parseInt(sortZip[1])+1) + "张图片");
                    break;
                case 1:
                    indeterminateDialog.dismiss();
                    // Determinate bar from 0 to 100 that the user cannot cancel, used during
                    // uploading.
                    final MaterialDialog dialog2 = new MaterialDialog.Builder(CommentOrderActivity.this)
                            .title("正在上传图片")
                            .content("请稍后")
                            .progress(false, 100, true)
                            .progressIndeterminateStyle(true)
                            .cancelable(false).build();
                    //上传照片
                    if (tempPicPaths.size()==0){
                        // Size 0 only when the adapter had no picture beans, so nothing is
                        // uploaded.
                        commitComment();
                    }else {
                        //計算總共次數
                        for (int i = 0; i < tempPicPaths.size(); i++) {
                            totlaPicProgress = totlaPicProgress + tempPicPaths.get(i).getSelectPath().size();
                        }
                        // no pictures selected at all: avoid dividing by zero
                        eachPicProgress = totlaPicProgress > 0 ? 100 / totlaPicProgress : 0;
                        dialog2.show();
                        // Starts at entry 0, picture 0, because startUpLoadPic reset the cursors.
                        upLoadFile(dialog2);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.bt_re_load)
    void bt_re_load() {
        // Retry from the no-network panel; the request is asynchronous, so the spinner shows until
        // the reply arrives.
        getOrderInfo();
        setMainUiVisible(progress_wheel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_order);
        // Must run before init, which uses lv_goods.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        builder = new MaterialDialog.Builder(this);
        // Indeterminate spinner for the compression phase; handler message 0 changes its text.
        indeterminateDialog = builder.title("正在压缩图片")
                .content("即将开始压缩图片")
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .build();
        loadingDialog = new LoadingDialog(this);
        // goods is still null here; getOrderInfo supplies the real list through setData.
        adapter = new CommentOrderAdapter(this, goods);
        gson = new Gson();
        // Requires a Serializable MyOrder under "order"; with no extras, getExtras returns null
        // and this line throws.
        my = (MyOrder) getIntent().getExtras().getSerializable("order");
        headView = getLayoutInflater().inflate(R.layout.comment_order_listview_headview, null);
        iv_shopimg = (ImageView) headView.findViewById(R.id.iv_shopimg);
        tv_shop_name = (TextView) headView.findViewById(R.id.tv_shop_name);
        cb_no_name = (CheckBox) headView.findViewById(R.id.cb_no_name);
        tv_shop_name.setText(my.getShopName());
        Glide.with(this).load(Global.evvedexURL + my.getShopHeadImg()).placeholder(R.drawable.placeholder_square_80).into(iv_shopimg);
        // Added before setAdapter, which older Android versions require for header views.
        lv_goods.addHeaderView(headView);
        lv_goods.setAdapter(adapter);
        cb_no_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAnonymity = 0;
                } else {
                    isAnonymity = 1;

                }
            }
        });
        getOrderInfo();

        // This callback is the only place commit_comment and good get set.
        adapter.setDataCallBack(new CommentOrderAdapter.DataCallBack() {
            @Override
            public void callBack(CommitComment commit_comment, GoodsInOrder good) {
                CommentOrderActivity.this.commit_comment = commit_comment;
                CommentOrderActivity.this.good=good;
            }
        });

    }

    private void getOrderInfo() {

        String[][] params = {{"orderId", my.getOrderId() + ""}};
        // The reply must hold a "list" array of goods and a "jifen" string shown in
        // tv_get_integral. On a JSON error only the stack trace is printed and the spinner stays.
        BaseClient.get(Global.getGoodsByOrderIdToPhone, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                // Returns when the activity is destroyed, because unbind nulled the field.
                if (tv_get_integral == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("list");
                    tv_get_integral.setText(jsonObject.getString("jifen"));
                    // TypeToken keeps the generic List type that erasure would lose, so Gson
                    // builds GoodsInOrder objects.
                    Type t = new TypeToken<List<GoodsInOrder>>() {
                    }.getType();
                    goods = gson.fromJson(array.toString(), t);
                    adapter.setData(goods);
                    adapter.notifyDataSetChanged();
                    setMainUiVisible(lv_goods);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseBody, Throwable error) {
                // Leaves only the retry panel, whose button calls bt_re_load.
                setMainUiVisible(ll_no_network);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields that the asynchronous reply handlers check.
        ButterKnife.unbind(this);
    }

    public void back(View v) {
        // Leaves without submitting; the View parameter lets it act as an XML onClick handler.
        finish();
    }

    private void setMainUiVisible(View view) {
        // Hides the spinner, list and no-network panel, then shows only the given view; passing
        // null leaves all three hidden.
        if (progress_wheel != null) {
            progress_wheel.setVisibility(View.GONE);
        }
        if (lv_goods != null) {
            lv_goods.setVisibility(View.GONE);
        }
        if (ll_no_network != null) {
            ll_no_network.setVisibility(View.GONE);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns a path list under "select_result" and the item index under
        // "position", which defaults to 0.
        if (requestCode==REQUEST_IMAGE&&resultCode== Activity.RESULT_OK){
           ArrayList<String> mSelectPath= data.getStringArrayListExtra("select_result");
            int commentPos= data.getIntExtra("position",0);
            T.log("回调的position"+commentPos);
            List<CommentPicAdapterBean> commentPicAdapterBeanList=adapter.getCommentPicBean();
            CommentPicAdapterBean bean=new CommentPicAdapterBean();
            bean.setPosition(commentPos);
            bean.setSelectPath(mSelectPath);
            // Replaces that item's earlier selection as a whole; commentPos must be below the list
            // size or set throws.
            commentPicAdapterBeanList.set(commentPos,bean);
            adapter.setCommentPicBeanList(commentPicAdapterBeanList);
            adapter.notifyDataSetChanged();
        }

    }

    //压缩照片开始
    private void startUpLoadPic() {
        // Reset before each run, so a second press does not reuse earlier compressed paths,
        // upload positions or progress.
        tempPicPaths = new ArrayList<>();
        // The earlier thread, if any, is dropped and a new one built each time.
        upPicI = upPicJ = countFlag = totlaPicProgress = 0;
          // The thread reads the adapter's own bean list directly from the background.
          t = new MyThread(adapter.getCommentPicBean());
          // Shown before the thread starts, so the first progress message has a visible dialog.
          indeterminateDialog.show();
         t.start();
    }

    //提交评论
    private void commitComment() {
        loadingDialog.show();

        // Pairs each uploaded entry with the comment item whose itemPosition equals the entry's
        // position; an entry with no match is dropped, and an item with no entry keeps its current
        // pictures.
        for (int i=0;i<tempPicPaths.size();i++){
        ArrayList<String> selectPaths=tempPicPaths.get(i).getSelectPath();
            int pos=tempPicPaths.get(i).getPosition();
            for (int j=0;j<commit_comment.getComm().size();j++) {
              int pos2=  commit_comment.getComm().get(j).getItemPosition();
                if (pos==pos2){
                    T.log("pos==pos2!!!!!!!!!!!!!!!!!-----------------------------------");
                    ArrayList<CommentPic> comPicList = new ArrayList<>();
                    for (int z=0;z<selectPaths.size();z++){
                        String path=selectPaths.get(z);
                        T.log("z="+z+" url:"+path);
                        CommentPic commentPic=new CommentPic();
                        // After upload, path holds the server URL rather than a local file.
                        commentPic.setPictureUrl(path);
                        comPicList.add(commentPic);
                    }
                    commit_comment.getComm().get(j).setComPictures(comPicList);
                }
            }

        }

        // The whole object goes as one JSON query parameter named "jsonDate" in a GET request.
        String[][] params={{"jsonDate",gson.toJson(commit_comment,CommitComment.class)}};
        T.log(gson.toJson(commit_comment,CommitComment.class));
        BaseClient.get(Global.addCommentPl, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                Gson gson=new Gson();
                LyRess ress=gson.fromJson(response,LyRess.class);
                // Putting the literal first makes a null res_type take the else branch and show
                // the server message.
                if ("success".equals(ress.getRes_type())) {
                    // Removes the compressed temp pictures only after a successful submission.
                    F.deleteFile(App.myGalleryTemp);
                    EventBus.getDefault().post(new CommentSuccessEvent("success"));
                    CommentOrderActivity.this.setResult(RESULT_OK);
                    CommentOrderActivity.this.finish();
                }else {
                    T.show(ress.getLyrss_msg());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseBody, Throwable error) {
                loadingDialog.dismiss();
                // The activity stays open; a new commit press recompresses and re-uploads
                // everything, because startUpLoadPic resets all state.
                T.show("提交评论失败,请重试");
            }
        });
    }


    /**
     * Uploads the single file at (upPicI, upPicJ); its success callback advances the cursors and
     * calls again, so uploads run strictly one after another. With entry sizes [2,0,1] the order
     * is (0,0), (0,1), a skip over entry 1, (2,0), then commitComment.
     */
    private void upLoadFile(final MaterialDialog materialDialog) {
        T.log("当前的upPicI:" + upPicI);
        T.log("当前的upPicJ:" + upPicJ);
        // Requires tempPicPaths to be non-empty, which handler message 1 checks before calling.
        final int tempPicPathSize = tempPicPaths.size();//总个数
        CommentPicAdapterBean bean = tempPicPaths.get(upPicI);
        final int childTempPicPathSize = bean.getSelectPath().size();
        if (childTempPicPathSize > 0) {
            File file = new File(bean.getSelectPath().get(upPicJ));
            T.log("此时上传照片的路径:" + bean.getSelectPath().get(upPicJ));
            BaseClient.uploadFile(Global.upload_img, file, new BaseClient.UpLoadFileHandler() {
                @Override
                public void onProgress(int bytesWritten, int totalSize) {

                }

                @Override
                public void onSuccess(String response) {
                    countFlag++;
                    // With 3 pictures the bar reads 33, 66 and 99.
                    materialDialog.setProgress(eachPicProgress * countFlag);
                    try {
                        JSONObject obj = new JSONObject(response);
                        String headimge = obj.getString("url");
                        T.log("上传头像headimge:" + headimge);
                        // The local temp path is overwritten with the returned "url", so
                        // commitComment sends URLs. A reply without one fails the upload.
                        tempPicPaths.get(upPicI).getSelectPath().set(upPicJ, headimge);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply without "url" is handled like a failed upload: the dialog
                        // closes, a toast shows and the chain stops without submitting.
                        onFailure(200, response, e);
                        return;
                    }
                    //传完了当前这条消息的所有图片了，再传下一条消息的图片到末尾没有图片为止
                    if (upPicJ == childTempPicPathSize - 1) {
                        //如果自已到最后一条了，说明传完了上么多图片了
                        if (upPicI == tempPicPathSize - 1) {
                            materialDialog.dismiss();
                            T.log("上传完毕");
                            commitComment();
                        } else {
                            upPicI++;
                            upPicJ = 0;
                            upLoadFile(materialDialog);
                        }
                    } else {
                        upPicJ++;
                        upLoadFile(materialDialog);
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseBody, Throwable error) {
                    // Stops the chain and leaves the cursors where they are; the next commit
                    // resets them.
                    materialDialog.dismiss();
                    T.show("上传图片失败");
                }
            });
        } else {
            // An empty entry is skipped without a request; if it is the last one, the comment is
            // submitted directly, which also covers the case where no entry has pictures.
            if (upPicI == tempPicPathSize - 1) {
                T.log("上传完毕");
                materialDialog.dismiss();
                commitComment();
            }else {
                upPicI++;
                upPicJ=0;
                upLoadFile(materialDialog);
            }
        }

    }
    /**
     * Background compression: each chosen picture is passed through ImageTools with 720 and 1280
     * and written as a JPEG of quality 50 into App.myGalleryTemp. A picture whose processing
     * throws is left out of the result, but its progress message is still sent.
     */
    class  MyThread extends  Thread{
        List<CommentPicAdapterBean> commentPicAdapterBeanList;

        public MyThread(List<CommentPicAdapterBean> commentPicAdapterBeanList) {
            this.commentPicAdapterBeanList = commentPicAdapterBeanList;
        }

        @Override
        public void run() {
            super.run();
            for (int j=0;j<commentPicAdapterBeanList.size();j++) {
                       CommentPicAdapterBean bean=commentPicAdapterBeanList.get(j);
                       // The new entry keeps the source bean's position, which commitComment uses
                       // to find the matching comment item.
                       CommentPicAdapterBean  tempBean=new CommentPicAdapterBean();
                         tempBean.setPosition(bean.getPosition());
                         ArrayList<String> tempPath=new ArrayList<>();
                      for (int i = 0; i < bean.getSelectPath().size(); i++) {
                          T.log("循环的I:" + i);
                          String path = bean.getSelectPath().get(i);
                          int oration = ImageTools.readPictureDegree(path);
                          Bitmap bitmap = ImageTools.rotateBitmap(path,oration,720, 1280);
                          try {
                              String tempPicPath = App.myGalleryTemp + "/" + System.currentTimeMillis() + ".jpg";

                              FileOutputStream fos = new FileOutputStream(new File(tempPicPath));
                              bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                              fos.close();
                              // Frees the bitmap right after writing, because many full photos may
                              // be processed in one loop.
                              bitmap.recycle();
                              tempPath.add(tempPicPath);
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                          Message message = new Message();
                          // Format "j,i" is what handler case 0 splits and parses.
                          message.obj =  j + "," + i;
                          message.what = 0;
                          handler.sendMessage(message);
                      }
                     T.log("此时的tempPath size:"+tempPath.size());
                        tempBean.setSelectPath(tempPath);
                         // Appended from this thread; handler reads the list only after message 1,
                         // which is sent after the last append.
                         tempPicPaths.add(tempBean);
            }
            handler.sendEmptyMessage(1);
        }
    }
}
