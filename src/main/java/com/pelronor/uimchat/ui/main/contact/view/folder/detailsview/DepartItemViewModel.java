/*
 * Fills one department row. The name label gets a slash-joined path of parent department names
 * ending in this department, built from an asynchronous parent lookup. The location label is set
 * immediately from DeptTreeBuildUtils.
 */
package com.pelronor.uimchat.ui.main.contact.view.folder.detailsview;

import android.app.Application;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.databinding.ItemLayoutContactDepartBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.store.utils.DeptTreeBuildUtils;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class DepartItemViewModel extends BaseItemViewModel<Object,ItemLayoutContactDepartBinding,Depart>{

    public DepartItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onBind(List<Depart> items, int position, final Depart depart) {
        // The label is written only when the lookup emits, so the row first shows whatever text
        // the binding already held.
        IMDataControl.getInstance().getParentDepartByDepartId(depart.getDeptId())
                .compose(RxUtils.schedulersTransformer())
                .flatMap(new Function<List<Depart>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(List<Depart> parentDeparts) throws Exception {
                        // With no parents, the label is just the department's own name.
                        if(parentDeparts==null||parentDeparts.size()==0){
                            return Observable.just(depart.getDeptName());
                        }else{
                            StringBuffer sb=new StringBuffer();
                            sb.append(depart.getDeptName());
                            // Each parent is inserted at the front. For example, name D with
                            // parents [X, Y] gives "X/D" and then "Y/X/D", so the last list
                            // element ends up leftmost.
                            for(Depart ds:parentDeparts){
                                sb.insert(0,ds.getDeptName()+"/");
                            }
                            return Observable.just(sb.toString());
                        }
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        binding.departName.setText(s);
                    }
                });


        // Called with null as the first argument and the row's department as the second.
        binding.departLocation.setText(DeptTreeBuildUtils.getDepartLevelString(null,depart));
    }

    @Override
    public int getItemDataVariableId() {
        // Both variable ids return 0; this row sets its labels directly through the binding.
        return 0;
    }

    @Override
    public int getItemViewModelVariableId() {
        return 0;
    }
}
