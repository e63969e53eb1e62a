/*
 * Lists the user's patients. When opened through the three-argument newIntent, it lets the user
 * pick one, which is posted on RxBus before the screen closes. PatientPresenter loads the list on
 * every onStart and on pull-to-refresh, and reports back through onLoadPatientsSuccess or
 * onLoadPatientFailed. Successful results are filtered and reordered by getpatients, then copied
 * into patientsList, the same list object the adapter displays. Leaving pick mode with the back
 * button or back key also posts the patient that getChoosedPatient works out.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.presentation.adapter.PatientAdapter;
import com.quavalin.medicine.presentation.presenter.PatientPresenter;
import com.quavalin.medicine.presentation.view.PatientView;
import com.quavalin.medicine.rx.RxBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@LoginAction.ForceLogin
public class PatientActivity extends BaseActivity<PatientPresenter> implements PatientView {
    /**
     * Built in onCreate around patientsList, so changes to that list appear after
     * notifyDataSetChanged.
     */
    private PatientAdapter patientAdapter = null;
    @BindView(R.id.lv_patient)
    ListView lvPatient;
    /**
     * Never reassigned. It is cleared and refilled in place so the adapter keeps working on the
     * same list.
     */
    private List<Patient> patientsList = new ArrayList<>();
    @BindView(R.id.refreshv_patient)
    PtrClassicFrameLayout refreshvPatient;
    @BindView(R.id.tv_add_patient)
    TextView tvAddPatient;
    @BindView(R.id.bt_back)
    ImageView btBack;
    /**
     * The patient preselected by the caller in pick mode; it stays null otherwise.
     */
    private Patient chosedPatient = null;
    /**
     * True only when the activity is started through the three-argument newIntent, which always
     * sets the extra.
     */
    private boolean isChose = false;
    /**
     * Passed to getpatients to choose the filter. The one-argument newIntent sets no extra, so the
     * default of 2 applies.
     */
    private int type = 2;

    public static Intent newIntent(Context context, Patient chosedPatient, int type) {
        Intent intent = new Intent(context, PatientActivity.class);
        intent.putExtra("chosedPatient", chosedPatient);
        intent.putExtra("isChose", true);
        intent.putExtra("type", type);
        return intent;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, PatientActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient);
        ButterKnife.bind(this);
        this.presenter = new PatientPresenter(this);
        this.isChose = getIntent().getBooleanExtra("isChose", false);
        this.type = getIntent().getIntExtra("type", 2);
        if (this.isChose) {
            setTitle("患者选择");
            this.chosedPatient = (Patient) getIntent().getParcelableExtra("chosedPatient");
            // In pick mode the adapter is also given the preselected patient.
            this.patientAdapter = new PatientAdapter(this, this.patientsList, this.chosedPatient);
        } else {
            setTitle("患者管理");
            this.patientAdapter = new PatientAdapter(this, this.patientsList);
        }
        this.lvPatient.setAdapter(this.patientAdapter);
        this.lvPatient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside pick mode a tap on a row does nothing.
                if (PatientActivity.this.isChose) {
                    Patient patient = PatientActivity.this.patientsList.get(position);
                    // The chosen patient is sent out on RxBus, not through setResult.
                    RxBus.getDefault().post(patient);
                    PatientActivity.this.finish();
                }
            }
        });
        this.refreshvPatient.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                PatientActivity.this.presenter.refreshPatients();
            }
        });
    }

    /**
     * Type 0 keeps only patients whose relation is "本人", type 1 keeps all the others, type 2
     * returns the input list itself, and any other type yields an empty list. For example,
     * relations [child, 本人, spouse] with type 1 give [child, spouse].
     */
    private List<Patient> getpatients(List<Patient> patientList, int type) {
        List<Patient> result;
        List<Patient> filtered = new ArrayList<>();
        List<Patient> spare = new ArrayList<>();
        switch (type) {
            case 0:
                for (Patient patient : patientList) {
                    if ("本人".equals(patient.getRelationString())) {
                        filtered.add(patient);
                    }
                }
                result = filtered;
                break;
            case 1:
                for (Patient patient : patientList) {
                    if (!"本人".equals(patient.getRelationString())) {
                        filtered.add(patient);
                    }
                }
                result = filtered;
                break;
            case 2:
                result = patientList;
                break;
            default:
                result = filtered;
                break;
        }
        // Move the default patient to the top of the list
        Iterator<Patient> it = result.iterator();
        // Only the first patient with isDefault == 1 moves, and the loop breaks right after remove
        // and add, so the iterator is never advanced past a change. For type 2 this reorders the
        // caller's list in place. For example, [A, B(default), C] becomes [B, A, C].
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Patient p = it.next();
            if (1 == p.isDefault) {
                result.remove(p);
                result.add(0, p);
                break;
            }
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every onStart, so coming back from PatientDetailActivity shows the list as
        // the presenter now returns it.
        this.presenter.loadPatients();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadPatientsSuccess(List<Patient> patientList) {
        // Ends the pull-to-refresh state whether the load came from onStart or from a pull.
        this.refreshvPatient.refreshComplete();
        this.patientsList.clear();
        // Copying into patientsList keeps the adapter bound to the same list object.
        this.patientsList.addAll(getpatients(patientList, this.type));
        this.patientAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadPatientFailed() {
        this.refreshvPatient.refreshComplete();
        // The retry error shows only when nothing is listed yet. A failed refresh over existing
        // data leaves the old rows visible.
        if (this.patientsList.size() == 0) {
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatientActivity.this.presenter.refreshPatients();
                }
            }, "患者列表加载失败，", "点击重试");
        }
    }

    @Override
    public void onAddPatient(Patient patient) {
        this.patientAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.bt_back, R.id.tv_add_patient})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_patient /* 2131232103 */:
                Intent intent = new Intent(this, PatientDetailActivity.class);
                intent.putExtra("activity_flag", "add");
                intent.putExtra("title", "添加患者信息");
                // isFirst is true when there are no patients at the time of the tap.
                if (this.patientsList == null || this.patientsList.isEmpty()) {
                    intent.putExtra("isFirst", true);
                } else {
                    intent.putExtra("isFirst", false);
                }
                startActivity(intent);
                return;
            case R.id.bt_back /* 2131230843 */:
                // In pick mode, leaving this way posts a patient, the same as onBackPressed.
                if (this.isChose) {
                    this.chosedPatient = getChoosedPatient();
                    RxBus.getDefault().post(this.chosedPatient);
                }
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Returns the patientsList entry whose id matches chosedPatient, so the receiver gets the
     * freshly loaded copy. It returns null if no patient was preselected. If one was preselected
     * but is no longer listed, it returns a new empty Patient. For example, a chosen id of 7 with
     * list ids [3, 7] returns the id-7 entry, while [3, 5] returns new Patient().
     */
    private Patient getChoosedPatient() {
        Patient temp = null;
        if (this.patientsList != null) {
            for (int i = 0; i < this.patientsList.size(); i++) {
                temp = this.patientsList.get(i);
                if (this.chosedPatient != null && temp.id == this.chosedPatient.id) {
                    break;
                }
                // Reset each time, so a loop that ends without a match leaves temp null rather
                // than holding the last entry.
                temp = null;
            }
        }
        if (temp == null && this.chosedPatient != null) {
            return new Patient();
        }
        return temp;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish closes the screen after the pick-mode post.
        if (this.isChose) {
            this.chosedPatient = getChoosedPatient();
            RxBus.getDefault().post(this.chosedPatient);
        }
        finish();
    }
}
