/*
 * Forwards lifecycle callbacks to a set of image targets held by weak keys. Each callback walks a
 * snapshot copy, so listeners may change during dispatch.
 */
package app.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.util.Util;

import image.target.ImageTarget;

/** 生命周期事件分发器 */
public final class LifecycleDispatcher implements LifecycleListener {
	/**
	 * Backed by WeakHashMap keys, so membership does not keep a target alive, and collected
	 * targets drop out.
	 */
	public final Set listeners = Collections.newSetFromMap(new WeakHashMap<>());

	@Override
	public final void onDestroy() {
		Iterator iterator = ((ArrayList) Util.getSnapshot(this.listeners)).iterator();

		while (iterator.hasNext()) {
			((ImageTarget) iterator.next()).getClass();
		}

	}

	@Override
	public final void onStart() {
		Iterator iterator = ((ArrayList) Util.getSnapshot(this.listeners)).iterator();

		while (iterator.hasNext()) {
			((ImageTarget) iterator.next()).onStart();
		}

	}

	@Override
	public final void onStop() {
		Iterator iterator = ((ArrayList) Util.getSnapshot(this.listeners)).iterator();

		while (iterator.hasNext()) {
			((ImageTarget) iterator.next()).onStop();
		}

	}
}
