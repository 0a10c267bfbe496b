/*
 * Binds a header built from four included sub-layouts and pushes two values down into them: a
 * title string and a shared view model. Each setter stores its value, sets one bit in mDirtyFlags
 * and asks for a rebind. executeBindings then reads and clears those bits and forwards only what
 * changed. The same view model goes to all four included bindings, while the title goes only to
 * the login header's nickname. Invalidation, pending-binding checks and lifecycle owners all
 * cascade from this binding to the four children.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public class NewFragmentMineHeaderBindingImpl extends NewFragmentMineHeaderBinding  {

    /**
     * Declares that the root view (index 0) includes four layouts, held in binding slots 1 to 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The root ConstraintLayout, taken from slot 0 of the mapped bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        TraceWeaver.i(128510);
        // Sized 5 to match the five slots mapBindings fills: the root plus four includes. Each
        // include name is paired by position with its slot and its layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"mine_login_header", "new_mine_tab_amber_member", "new_mine_tab_assets",
            "new_mine_tab_service"}, new int[] {1, 2, 3, 4},
            new int[] {2131493579, 2131493624, 2131493625, 2131493626});
        // No extra views are looked up by id, so only the root and the includes get slots.
        sViewsWithIds = null;
        TraceWeaver.o(128510);
    }

    public NewFragmentMineHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the five-slot array that the private constructor casts from; the slot count must
        // stay equal to the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
        TraceWeaver.i(128433);
        TraceWeaver.o(128433);
    }
    private NewFragmentMineHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per included binding, so onFieldChange can watch each child by
        // local field ids 0 to 3.
        super(bindingComponent, root, 4
            , (com.nearme.play.databinding.MineLoginHeaderBinding) bindings[1]
            , (com.nearme.play.databinding.NewMineTabAmberMemberBinding) bindings[2]
            , (com.nearme.play.databinding.NewMineTabAssetsBinding) bindings[3]
            , (com.nearme.play.databinding.NewMineTabServiceBinding) bindings[4]
            );
        TraceWeaver.i(128438);
        // Set to all bits here, then replaced at once by the invalidateAll call at the end of the
        // constructor.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping so the view carries no leftover binding tag.
        this.mboundView0.setTag(null);
        // Makes each included binding a child of this one.
        setContainedBinding(this.loginHeader);
        setContainedBinding(this.amberMemberTab);
        setContainedBinding(this.assetsTab);
        setContainedBinding(this.serviceTab);
        // Links this binding to its root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
        TraceWeaver.o(128438);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(128445);
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        loginHeader.invalidateAll();
        amberMemberTab.invalidateAll();
        assetsTab.invalidateAll();
        serviceTab.invalidateAll();
        requestRebind();
        TraceWeaver.o(128445);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(128452);
        synchronized(this) {
            if (mDirtyFlags != 0) {
                TraceWeaver.o(128452);
                return true;
            }
        }
        if (loginHeader.hasPendingBindings()) {
            TraceWeaver.o(128452);
            return true;
        }
        if (amberMemberTab.hasPendingBindings()) {
            TraceWeaver.o(128452);
            return true;
        }
        if (assetsTab.hasPendingBindings()) {
            TraceWeaver.o(128452);
            return true;
        }
        if (serviceTab.hasPendingBindings()) {
            TraceWeaver.o(128452);
            return true;
        }
        TraceWeaver.o(128452);
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        TraceWeaver.i(128458);
        boolean variableSet = true;
        if (3 == variableId) {
            setHeaderTitle((java.lang.String) variable);
        }
        else if (9 == variableId) {
            setViewModel((com.nearme.play.module.main.mine.MineFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        TraceWeaver.o(128458);
            return variableSet;
    }

    @Override
    public void setHeaderTitle(@Nullable java.lang.String HeaderTitle) {
        TraceWeaver.i(128465);
        this.mHeaderTitle = HeaderTitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
        TraceWeaver.o(128465);
    }
    @Override
    public void setViewModel(@Nullable com.nearme.play.module.main.mine.MineFragmentViewModel ViewModel) {
        TraceWeaver.i(128472);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
        TraceWeaver.o(128472);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        TraceWeaver.i(128478);
        super.setLifecycleOwner(lifecycleOwner);
        loginHeader.setLifecycleOwner(lifecycleOwner);
        amberMemberTab.setLifecycleOwner(lifecycleOwner);
        assetsTab.setLifecycleOwner(lifecycleOwner);
        serviceTab.setLifecycleOwner(lifecycleOwner);
        TraceWeaver.o(128478);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(128484);
        switch (localFieldId) {
            case 0 :
                boolean lOnChangeLoginHeader = onChangeLoginHeader((com.nearme.play.databinding.MineLoginHeaderBinding) object, fieldId);
                TraceWeaver.o(128484);
                return lOnChangeLoginHeader;
            case 1 :
                boolean lOnChangeAssets = onChangeAssets((com.nearme.play.databinding.NewMineTabAssetsBinding) object, fieldId);
                TraceWeaver.o(128484);
                return lOnChangeAssets;
            case 2 :
                boolean lOnChangeAmberMember = onChangeAmberMember((com.nearme.play.databinding.NewMineTabAmberMemberBinding) object, fieldId);
                TraceWeaver.o(128484);
                return lOnChangeAmberMember;
            case 3 :
                boolean lOnChangeService = onChangeService((com.nearme.play.databinding.NewMineTabServiceBinding) object, fieldId);
                TraceWeaver.o(128484);
                return lOnChangeService;
        }
        TraceWeaver.o(128484);
        return false;
    }
    private boolean onChangeLoginHeader(com.nearme.play.databinding.MineLoginHeaderBinding LoginHeader, int fieldId) {
        TraceWeaver.i(128492);
        // Only fieldId 0 sets the child's bit and reports a change. Any other field id returns
        // false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            TraceWeaver.o(128492);
            return true;
        }
        TraceWeaver.o(128492);
            return false;
    }
    private boolean onChangeAssets(com.nearme.play.databinding.NewMineTabAssetsBinding Assets, int fieldId) {
        TraceWeaver.i(128495);
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            TraceWeaver.o(128495);
            return true;
        }
        TraceWeaver.o(128495);
            return false;
    }
    private boolean onChangeAmberMember(com.nearme.play.databinding.NewMineTabAmberMemberBinding AmberMember, int fieldId) {
        TraceWeaver.i(128498);
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            TraceWeaver.o(128498);
            return true;
        }
        TraceWeaver.o(128498);
            return false;
    }
    private boolean onChangeService(com.nearme.play.databinding.NewMineTabServiceBinding Service, int fieldId) {
        TraceWeaver.i(128501);
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            TraceWeaver.o(128501);
            return true;
        }
        TraceWeaver.o(128501);
            return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(128505);
        long dirtyFlags = 0;
        // Takes a copy of the flags and zeroes them under the lock. A setter that runs during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headerTitle = mHeaderTitle;
        com.nearme.play.module.main.mine.MineFragmentViewModel viewModel = mViewModel;
        // 0x60 is viewModel (0x20) or invalidate-all (0x40). After setViewModel alone, the flags
        // are 0x20 and 0x20 & 0x60 is nonzero, so all four children get the model.
        if ((dirtyFlags & 0x60L) != 0) {
            this.loginHeader.setViewModel(viewModel);
            this.amberMemberTab.setViewModel(viewModel);
            this.assetsTab.setViewModel(viewModel);
            this.serviceTab.setViewModel(viewModel);
        }
        // 0x50 is headerTitle (0x10) or invalidate-all (0x40). After setHeaderTitle alone, 0x10 &
        // 0x60 is 0, so the view models are skipped, but 0x10 & 0x50 is nonzero, so only the
        // nickname is set.
        if ((dirtyFlags & 0x50L) != 0) {
            this.loginHeader.setNickname(headerTitle);
        }
        // Runs unconditionally for all four children, so child bits 0x1 to 0x8 need no check of
        // their own here.
        executeBindingsOn(loginHeader);
        executeBindingsOn(amberMemberTab);
        executeBindingsOn(assetsTab);
        executeBindingsOn(serviceTab);
        TraceWeaver.o(128505);
    }
    /**
     * Guarded by synchronized(this) in every method that reads or writes it.
     */
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): loginHeader
        flag 1 (0x2L): assets
        flag 2 (0x4L): amberMember
        flag 3 (0x8L): service
        flag 4 (0x10L): headerTitle
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
