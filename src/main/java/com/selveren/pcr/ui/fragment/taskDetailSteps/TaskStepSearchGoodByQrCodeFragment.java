package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.selveren.pcr.R;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.RenqifuApplication;
import com.selveren.pcr.ui.widget.MyImageView;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.RunUIToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Task step that shows the task's QR code image. A long press downloads the image and saves it to
 * the camera folder. The step has nothing to submit.
 */
public class TaskStepSearchGoodByQrCodeFragment extends TaskStepsBaseFragment {
    @BindView(R.id.tv_coures1)
    TextView courseTv;
    @BindView(R.id.iv_evm)
    MyImageView evmIv;
    private static WeakReference<LayoutInflater> inflater;
    /**
     * This handler is shared by every instance. Only SUCCESS messages are acted on, and any other
     * code, ERROR included (a failed request, an error status or a body that is no image), is
     * dropped without feedback.
     */
    private static MyHandle mHandler = new MyHandle();
    private static class MyHandle extends Handler{
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == SUCCESS){
                // The application context, because the weakly held inflater may be gone once the
                // user has left the screen.
                saveImageToCamera(RenqifuApplication.getAppContext(),(Bitmap)msg.obj);
            }
        }
    }
    private static final int SUCCESS = 0;
    private final  int ERROR = 1;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This assigns a static field, so the latest created view wins for every instance.
        this.inflater = new WeakReference<>(inflater);
        return inflater.inflate(R.layout.fragment_task_step_search_good_by_qr_code, container, false);
    }
    View.OnClickListener listener = (view -> {
        switch (view.getId()){
            case R.id.tv_coures1:
                ActivUtils.setWebH5(getActivity(),"http://blog.example/2019/05/20/%e5%a6%82%e4%bd%95%e9%80%9a%e8%bf%87%e4%ba%8c%e7%bb%b4%e7%a0%81%e6%89%be%e5%88%b0%e5%95%86%e5%93%81/");
                break;
        }
    });

    @Override
    protected void init() {
        courseTv.setOnClickListener(listener);
        // The display and the long-press download build the same URL: the IMAGE_URL prefix
        // followed by the task's qr_code value.
        evmIv.setImageURI(Uri.parse(Constant.IMAGE_URL+ DatasManager.getInstance().taskStatus.getQr_code()));
        evmIv.setOnLongClickListener((view)->{
           DownImage(Constant.IMAGE_URL+ DatasManager.getInstance().taskStatus.getQr_code());
            return true;
        });
    }
    /**
     * OkHttp's execute() blocks, so the fetch runs on its own thread. The decoded bitmap is handed
     * to the shared handler for saving.
     */
    private void DownImage(String downImageurl){
            new Thread(){
                @Override
                public void run() {
                    Message mag = Message.obtain();
                    Request request = new Request.Builder().url(downImageurl).build();
                    Response response = null;
                    try {
                        response = new OkHttpClient().newCall(request).execute();
                        ResponseBody body = response.body();
                        Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                        response.close();
                        mag.obj = bitmap;
                        mag.what = response.isSuccessful() && bitmap != null ? SUCCESS : ERROR;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An IOException maps to ERROR too. The message is sent either way.
                        mag.what = ERROR;
                    }
                    if(mHandler!=null) {
                        mHandler.sendMessage(mag);
                    }
                }
            }.start();
    }
    /**
     * Writes the bitmap as a quality-100 JPEG into DCIM/Camera. The file is named by the current
     * time in milliseconds, for example "1558400000000.jpg". Success is told only once the file is
     * written; a failed write is told and has no scan.
     */
    public static void saveImageToCamera(Context context, Bitmap mBitmap){
        File appDir = new File(Environment.getExternalStorageDirectory()+"//DCIM","Camera");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // compress reports a failed write by returning false, not by throwing.
                if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    RunUIToastUtils.setToast("保存失败");
                    return;
                }
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                RunUIToastUtils.setToast("保存失败");
                return;
            } catch (IOException e) {
                e.printStackTrace();
                RunUIToastUtils.setToast("保存失败");
                return;
            }
        // The scan broadcast lets the media store list the new file without a full rescan.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        RunUIToastUtils.setToast("下载成功");
    }

    /**
     * This step has no input to check, so it is always submittable.
     */
    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }
}
