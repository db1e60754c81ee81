/*
 * Shows the signed-in member's QR code and lets a long press save it to the gallery. initData
 * creates the account service, starts getData, attaches the long-press saver and requests camera
 * and storage permissions. For a signed-in user, getData sends two independent requests. The
 * member lookup puts the member's qrcode URI into the image view through setData. The common-QR
 * lookup loads its URL through a Fresco controller whose postprocessor stores the decoded bitmap
 * in qrcodeBitmap for saving. Both callbacks write to the same view, so the one applied last is
 * what gets displayed.
 */
package com.minevio.guojijsj.ui.mine;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.listener.PermissionListener;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.ImageHandleUtils;
import com.dorrovo.base.utils.LogUtil;
import com.dorrovo.base.utils.RetrofitUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.mine.bean.QrcodeBean;

import java.util.List;

import retrofit2.Call;

public class QrCodeActivity extends BaseActivity {
    IAccountApiService iAccountApiService;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv)
    SimpleDraweeView iv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set in the member callback just before setData reads it.
     */
    MemberBean memberBean;
    /**
     * Bitmap handed over by the postprocessor of the common-QR request; it is the only image the
     * long press saves.
     */
    Bitmap qrcodeBitmap;

    @Override
    protected int getContentViewResId() {
        return R.layout.mine_activity_qrcode;
    }

    @Override
    protected void initData() {
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        tvToolbarTitle.setText("我的二维码");
        getData();
        // qrcodeBitmap is filled only by the postprocessor, so it stays null until the QR image
        // has been decoded; until then nothing is saved. Returning false lets other long-click
        // handling still run.
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (qrcodeBitmap != null && ImageHandleUtils.saveImageToGallery(QrCodeActivity.this, qrcodeBitmap)) {
                    Toast.makeText(QrCodeActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(QrCodeActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        // Asked on every initData. Granting does nothing further here and a denial is only logged,
        // so the screen behaves the same either way.
        onRuntimePermissionRequest(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                LogUtil.d("onDenied");
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    void getData() {
        // When signed out, neither request is sent: the image stays empty and a long press shows
        // the failure toast, because qrcodeBitmap is null.
        if (UserPreference.getInstance().isSignIn()) {
            Call<MemberBean> memberCall = iAccountApiService.get();
            memberCall.enqueue(new RequestCallBack<MemberBean>() {
                @Override
                public void onSuccess(MemberBean bean) {
                    super.onSuccess(bean);
                    memberBean = bean;
                    setData();
                }
            });

            Call<QrcodeBean> qrcodeCall = iAccountApiService.getCommonQrcode();
            qrcodeCall.enqueue(new RequestCallBack<QrcodeBean>() {
                @Override
                public void onSuccess(QrcodeBean qrcodeBean) {
                    super.onSuccess(qrcodeBean);
                    // A null or empty URL leaves the view as it is and qrcodeBitmap unset.
                    if (!TextUtils.isEmpty(qrcodeBean.data)) {
                        Postprocessor bitmapPostprocessor = new BasePostprocessor() {
                            @Override
                            public String getName() {
                                // Name reported to Fresco for this postprocessor; it does not
                                // change the image.
                                return "redMeshPostprocessor";
                            }

                            @Override
                            public void process(Bitmap bitmap) {
                                qrcodeBitmap = bitmap;
                            }
                        };
                        ImageRequest request =
                                ImageRequestBuilder.newBuilderWithSource(Uri.parse(qrcodeBean.data))
                                        .setPostprocessor(bitmapPostprocessor)
                                        .build();
                        // Passing the current controller lets Fresco reuse it for the new request
                        // instead of building a fresh one.
                        PipelineDraweeController controller =
                                (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(request)
                                        .setOldController(iv.getController())
                                        .build();
                        iv.setController(controller);
                    }
                }
            });
        }
    }

    void setData() {
        if (!TextUtils.isEmpty(memberBean.getData().getAvatar())) {
            iv.setImageURI(memberBean.getData().getQrcode());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the back handler; views are null until this
        // runs.
        ButterKnife.bind(this);
    }
}
