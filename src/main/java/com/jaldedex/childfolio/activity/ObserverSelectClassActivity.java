/*
 * Lets an observer pick classes and sends the choice back through EventBus. onCreate reads a JSON
 * list of class groups from shared preferences, plus the current selection and an "isAll" flag
 * from the intent, and hands all three to ObserverClassDetailView, which holds the live selection
 * state. On confirm, the view's selectClasses, isSelectAll and schoolName become an
 * ObserverClassesEvent and the screen closes. The activity stays registered on the default
 * EventBus from onCreate to onDestroy, so a MomentEditEvent also closes it.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.ObserverClassesEvent;
import com.jaldedex.childfolio.net.pojo.observer.ObserverProvider;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ObserverClassDetailView;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class ObserverSelectClassActivity extends BaseActivity {

    @BindView(R.id.ov_class)
    ObserverClassDetailView observerClassDetailView;
    /**
     * The outer list groups providers; its contents are replaced in onCreate by the parsed
     * preference string.
     */
    List<List<ObserverProvider>> observerProviders=new ArrayList<>();
    private List<ObserverProvider> selectClasses=new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_observer_class_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onMessageEvent receive MomentEditEvent for the whole life of the
        // screen; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        String s=SpHandler.getInstance(getContext()).getString("mSelectedClasses");
        Gson gson =new Gson();
        // The TypeToken keeps the nested generic type, so Gson builds ObserverProvider objects
        // inside both list levels rather than generic maps.
        Type type=new TypeToken<List<List<ObserverProvider>>>(){}.getType();
        observerProviders = gson instanceof Gson ? GsonInstrumentation.fromJson(gson, s, type) : gson.fromJson(s, type);
        // The caller's prior selection; on the next line, isAll defaults to true when the intent
        // does not carry it.
        selectClasses=(List<ObserverProvider>)getIntent().getSerializableExtra("selectClasses");
        observerClassDetailView.setObserverData(observerProviders,selectClasses,getIntent().getBooleanExtra("isAll",true));

    }


    @OnClick({R.id.toolbar_back, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.btn_ok:
                // An empty selection falls back to the view's selectOldClasses (the same list
                // object, not a copy). If that is empty too, the result is marked select-all, so
                // confirming with nothing chosen and no earlier choice reports all classes.
                if(observerClassDetailView.selectClasses.size()==0){
                    observerClassDetailView.selectClasses=observerClassDetailView.selectOldClasses;
                    if(observerClassDetailView.selectOldClasses.size()==0){
                        observerClassDetailView.isSelectAll=true;
                    }
                }

                // Builds the ClassId array and a comma-separated name label in one pass. For
                // classes named A, B and C the label is "A, B, C", with no separator after the
                // last. An empty selection gives an empty array and an empty label.
                String classesString="";
                String []classes=new String[observerClassDetailView.selectClasses.size()];
                for(int i=0;i<classes.length;i++){
                    classes[i]=observerClassDetailView.selectClasses.get(i).ClassId;
                    if(i!=classes.length-1){
                        classesString=classesString+observerClassDetailView.selectClasses.get(i).childfolio_class.ClassName+", ";
                    }else {
                        classesString=classesString+observerClassDetailView.selectClasses.get(i).childfolio_class.ClassName;
                    }
                }
                // A non-empty school name replaces the joined class names as the label, but the
                // ClassId array still lists the individual classes.
                classesString=TextUtils.isEmpty(observerClassDetailView.schoolName)?classesString:observerClassDetailView.schoolName;

                // The event carries the select-all flag, the ids, the label and the selection list
                // itself, and is posted before finish.
                EventBus.getDefault().post(new ObserverClassesEvent(observerClassDetailView.isSelectAll,classes ,classesString ,observerClassDetailView.selectClasses));

                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Any moment-edit event closes this picker, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event) {
        finish();
    }
}
