/*
 * Bundles what an image loader needs into one immutable object that wraps the application context.
 * It holds a registry, an engine, a cache mode, a response handler, an executor, a list and a map
 * of components, and an int limit.
 */
package app.image.loader;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;

import app.audio.callback.ResultBroadcaster;
import app.image.registry.ComponentRegistry;
import app.image.request.DefaultResponseHandler;
import app.image.util.BillsAdapter;
import app.task.DeviceIdProvider;

public final class ImageLoaderContext extends ContextWrapper {
	public static final BillsAdapter defaultInstance = new BillsAdapter();

	public final boolean isClosed;
	public final List components;
	public final ComponentRegistry registry;
	public final Map extras;
	public final DefaultResponseHandler parserRegistry;
	public final DeviceIdProvider cacheMode;
	public final int maxSize;
	public final ActionClickListener2 engine;
	public final ResultBroadcaster executor;

	public ImageLoaderContext(Context context, ComponentRegistry adapter, ActionClickListener2 loader, DeviceIdProvider strategy, DefaultResponseHandler registry, ArrayMap adapters, List adapters2, ResultBroadcaster executor, int i) {
		// Wrapping the application context rather than the passed one keeps this object from
		// holding an activity.
		super(context.getApplicationContext());
		// Always false: nothing here sets it to true.
		this.isClosed = false;
		this.registry = adapter;
		this.engine = loader;
		this.cacheMode = strategy;
		this.parserRegistry = registry;
		this.components = adapters2;
		// extras takes the ArrayMap argument, and components takes the List argument.
		this.extras = adapters;
		this.executor = executor;
		this.maxSize = i;
	}
}
