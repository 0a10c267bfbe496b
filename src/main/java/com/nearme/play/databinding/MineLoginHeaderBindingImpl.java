/*
 * Binds a login header: the view array found under the root supplies four view fields, and three
 * position-tagged click listeners all route to one callback. The setters store a variable, set a
 * dirty bit under the instance lock and request a rebind; executeBindings copies and clears the
 * bits, then attaches the listeners only when the full-invalidation bit is set. Clicks read the
 * current view model and nickname at that moment, so later setter calls take effect without a
 * rebind.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import ui.click2.PositionClickListener;

public class MineLoginHeaderBindingImpl extends MineLoginHeaderBinding implements
		PositionClickListener.OnItemClickCallback {

	/**
	 * Null means no included layouts; the id map puts one view id at slot 4, so subtitleText is
	 * the only view not re-tagged below.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		TraceWeaver.i(128483);
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(2131297887, 4);
		TraceWeaver.o(128483);
	}

	@NonNull
	private final RelativeLayout mboundView0;
	@Nullable
	private final View.OnClickListener mCallback1;
	@Nullable
	private final View.OnClickListener mCallback4;
	@Nullable
	private final View.OnClickListener mCallback5;
	/**
	 * Bit 1 marks a new nickname, bit 2 a new view model and bit 4 a full invalidation; it is only
	 * read or written while holding this instance's lock.
	 */
	private long mDirtyFlags;

	public MineLoginHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Five slots are mapped: 0 root, 1 avatar, 2 name, 3 login button, 4 subtitle, matching
		// the casts in the private constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
		TraceWeaver.i(128427);
		TraceWeaver.o(128427);
	}

	private MineLoginHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		super(bindingComponent, root, 0, (RoundedImageView) bindings[1],
				(QgTextView) bindings[2], (QgTextView) bindings[4], (QgButton) bindings[3]);
		TraceWeaver.i(128430);
		// All bits are set first; invalidateAll then replaces them with 4.
		mDirtyFlags = -1;
		mboundView0 = (RelativeLayout) bindings[0];
		mboundView0.setTag(null);
		avatarImage.setTag(null);
		nameText.setTag(null);
		loginButton.setTag(null);
		setRootTag(root);

		// Position ids: 3 goes to loginButton, 1 to avatarImage and 2 to nameText, as attached in
		// executeBindings.
		mCallback4 = new PositionClickListener(this, 3);
		mCallback1 = new PositionClickListener(this, 1);
		mCallback5 = new PositionClickListener(this, 2);

		// Sets bit 4 so the first binding pass attaches the three click listeners.
		invalidateAll();
		TraceWeaver.o(128430);
	}

	@Override
	public boolean hasPendingBindings() {
		try {
			TraceWeaver.i(128439);
			synchronized (this) {
				// Any set bit, from a setter or an invalidation, counts as pending.
				if (mDirtyFlags != 0) {
					TraceWeaver.o(128439);
					return true;
				}
			}
			TraceWeaver.o(128439);
			return false;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public void invalidateAll() {
		try {
			TraceWeaver.i(128434);
			synchronized (this) {
				// Assigns rather than ORs, dropping bits 1 and 2; executeBindings acts only on bit
				// 4, so nothing bound is lost.
				mDirtyFlags = 4;
			}
			requestRebind();
			TraceWeaver.o(128434);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		TraceWeaver.i(128442);
		boolean returnBoolean = false;
		// Ids 3 and 9 match the ids passed to notifyPropertyChanged by the setters; any other id
		// leaves state unchanged and returns false.
		if (3 == variableId) {
			setNickname((String) variable);
			returnBoolean = true;
		} else if (9 == variableId) {
			setViewModel((MineFragmentViewModel) variable);
			returnBoolean = true;
		}
		TraceWeaver.o(128442);
		return returnBoolean;
	}

	@Override
	public void setNickname(@Nullable String Nickname) {
		try {
			TraceWeaver.i(128448);
			this.nickname = Nickname;
			synchronized (this) {
				// Only bit 1 is set, so executeBindings attaches no listeners for this; the new
				// nickname reaches the view model on the next click.
				mDirtyFlags |= 1;
			}
			notifyPropertyChanged(3);
			super.requestRebind();
			TraceWeaver.o(128448);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public void setViewModel(@Nullable MineFragmentViewModel viewModel) {
		try {
			TraceWeaver.i(128454);
			this.viewModel = viewModel;
			synchronized (this) {
				mDirtyFlags |= 2;
			}
			notifyPropertyChanged(9);
			super.requestRebind();
			TraceWeaver.o(128454);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		TraceWeaver.i(128459);
		TraceWeaver.o(128459);
		return false;
	}

	@Override
	protected void executeBindings() {
		try {
			TraceWeaver.i(128463);
			long dirtyFlags = 0;
			synchronized (this) {
				// Copying and clearing under the lock lets a setter that runs during binding set a
				// fresh bit and request another pass.
				dirtyFlags = mDirtyFlags;
				mDirtyFlags = 0;
			}
			// For example, after setNickname alone the copy is 1 and 1 & 4 is 0, so no listener is
			// reattached; after invalidateAll it is 4 and all three are set.
			if ((dirtyFlags & 4) != 0) {
				this.avatarImage.setOnClickListener(mCallback1);
				this.nameText.setOnClickListener(mCallback5);
				this.loginButton.setOnClickListener(mCallback4);
			}
			TraceWeaver.o(128463);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public final void onItemClick(int positionId, View view) {
		TraceWeaver.i(128473);
		// The nickname and view model are read now rather than at bind time, so the latest values
		// are used.
		String Nickname = nickname;
		// Positions 1, 2 and 3 all call onLoginClick with the clicked view; any other id does
		// nothing.
		switch (positionId) {
			case 1: {
				MineFragmentViewModel viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onLoginClick(view, Nickname);
				}
				break;
			}
			case 2: {
				MineFragmentViewModel viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onLoginClick(view, Nickname);
				}
				break;
			}
			case 3: {
				MineFragmentViewModel viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onLoginClick(view, Nickname);
				}
				break;
			}
		}
		TraceWeaver.o(128473);
	}

	// Rethrows any throwable unchanged, without wrapping it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the erased T is unchecked, so checked throwables pass without a throws
		// clause; the return type lets callers write throw rethrow(...) so every branch ends.
		throw (T) thrown;
	}
}
