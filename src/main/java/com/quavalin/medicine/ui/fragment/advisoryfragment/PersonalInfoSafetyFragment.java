/*
 * Lets the logged-in user change their password. onCreateView binds the three password fields and
 * the save button, and onActivityCreated attaches the click listener and fetches the application,
 * so onClick relies on both having run. onClick checks the new password's length and that it
 * matches the confirmation, then builds a ModifyPwdRequest with MD5 digests and runs MyTask to
 * post it as JSON. MyTask shows a cancelable progress dialog, sends the request on a worker thread
 * and reacts to the response status: on 1 it logs the user out and opens the main page, and on 0
 * it shows the server message.
 */
package com.quavalin.medicine.ui.fragment.advisoryfragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.common.bean.webservice.ModifyPwdRequest;
import com.quavalin.medicine.utils.MD5;
import com.quavalin.medicine.common.tools.HttpConnUtils;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

@SuppressLint("InflateParams")
public class PersonalInfoSafetyFragment extends Fragment implements View.OnClickListener{

    /**
     * Read in onActivityCreated; it supplies the user id for the request and has its login flag
     * cleared after a successful change.
     */
    private TelemedicineApplication mApplication;

    public PersonalInfoSafetyFragment() {
        // Required empty public constructor
    }

    public static PersonalInfoSafetyFragment newInstance(String param1, String param2) {
        PersonalInfoSafetyFragment fragment = new PersonalInfoSafetyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private EditText safety_old_password;
    private EditText safety_new_password;
    private EditText safety_new_password_to;
    private Button safety_save;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_info_safety_fragment,null);
        safety_old_password = (EditText) view.findViewById(R.id.safety_old_password);
        safety_new_password = (EditText) view.findViewById(R.id.safety_new_password);
        safety_new_password_to = (EditText) view.findViewById(R.id.safety_new_password_to);
        safety_save = (Button) view.findViewById(R.id.safety_save);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        safety_save.setOnClickListener(this);
        mApplication = (TelemedicineApplication) getActivity().getApplication();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.safety_save:
                String old = safety_old_password.getText().toString();
                String new_p = safety_new_password.getText().toString();
                String new_p_to = safety_new_password_to.getText().toString();
                // Only the new password's length is checked, counted in Java chars: "abc12" (5) is
                // rejected, 16 characters pass and 17 fail. The old password is sent at any
                // length, even when empty.
                if(new_p.length() >= 6  && new_p.length() <=16){
                if (new_p.equals(new_p_to)) {
                    String address = "http://api.clinic.example/YCYL/app/clientLogin/modifyPwd";
                    ModifyPwdRequest mRequest = new ModifyPwdRequest();
                    mRequest.setOldPwd(MD5.getMD5Code(old));
                    mRequest.setNewPwd(MD5.getMD5Code(new_p));
                    mRequest.setUserId(mApplication.getUuid());
                    mRequest.setUserType("1");
                    MyTask myTask = new MyTask();
                    // The argument order must match doInBackground, which reads the URL at index 0
                    // and the JSON body at index 1.
                    myTask.execute(address, FastJsonUtils.createJsonString(mRequest));
                } else {
                    Toast.makeText(getActivity(), "输入两次密码不一致", Toast.LENGTH_SHORT).show();
                }

                }else{
                    ToastUtils.show("密码长度不可小于6或者大于16位");
                }
                break;
        }
    }

    private  class  MyTask extends AsyncTask<String,Integer,String>{
        /**
         * Written on the UI thread by both cancel paths and read in doInBackground on a worker
         * thread, hence volatile.
         */
        private volatile boolean running = true;
        /**
         * Built in a field initializer with getActivity(), so the task must be created while the
         * fragment is attached.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity());

        public MyTask(){
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog only clears the flag; if the request has already
                    // started, its result still reaches onPostExecute.
                    running = false;

                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setTitle("正在保存");
            dialog.setMessage("正在保存，请稍等...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // When the flag has already been cleared, no request is sent and null is returned.
            return running ? HttpConnUtils.getHttpConn(strings[0],strings[1]):null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            LogUtils.print(s+"++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            dialog.dismiss();
            // A null parse result, or a status other than 0 or 1, closes the dialog and shows
            // nothing.
            BaseResponse mBaseResponse = FastJsonUtils.createBean(s,BaseResponse.class);
            if(mBaseResponse != null){
                // On success SPUtils.setText is called with an empty string and "PASSWORD", the
                // login flag is cleared, and the user is sent to MainpageNewActivity to log in
                // again.
                if(mBaseResponse.getStatus() == 1){//修改成功
                    SPUtils.setText("","PASSWORD");
                    mApplication.setLoginSuccess(false);
                    // The fragment may be detached by the time the response arrives, so the UI
                    // steps are skipped when there is no activity, while the stored state is still
                    // cleared.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), mBaseResponse.getMsg()+",请重新登录",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), MainpageNewActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }else if(mBaseResponse.getStatus() == 0 && getActivity() != null){
                    Toast.makeText(getActivity(),mBaseResponse.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Clears the flag, so a task cancelled before its background step sends no request.
            running = false;
        }

    }
}
