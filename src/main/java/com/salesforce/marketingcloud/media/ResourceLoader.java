/*
 * Loads drawables for URIs whose scheme matches a fixed resource scheme, reporting them as loaded
 * from memory. canHandleRequest looks up a resource identifier by the URI host in the app's
 * package and stores it in the resourceId field for load to use. load therefore depends on
 * canHandleRequest having just been called for the same request.
 */
package com.salesforce.marketingcloud.media;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.IOException;

class ResourceLoader extends RequestHandler {

    private int resourceId;
    private final Context context;

    static {
        ypncmcas.t.a(ResourceLoader.class, 2088);
    }

    ResourceLoader(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void load(@NonNull ImageManager manager, @NonNull ImageRequest request, @NonNull RequestHandler.Callback callback) throws IOException {
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);

        if (drawable != null) {
            callback.onSuccess(new RequestHandler.Result(drawable, ImageManager.LoadedFrom.MEMORY));
        } else {
            callback.onError(new IllegalStateException(ypncmcas.t.a(114)));
        }
    }

    @Override
    public boolean canHandleRequest(@NonNull ImageRequest request) {
        String scheme = request.uri.getScheme();
        String resourceScheme = ypncmcas.t.a(115);
        // The reset stops an earlier request's id from carrying over to a URI that does not match.
        resourceId = 0;

        if (resourceScheme.equalsIgnoreCase(scheme)) {
            // The scheme string also serves as the resource type; getIdentifier returns 0 when
            // nothing matches, so the request is declined.
            resourceId = context.getResources()
                                .getIdentifier(request.uri.getHost(), resourceScheme, context.getPackageName());
        }
        return (resourceId > 0);
    }

    private static final String RESOURCE_SCHEME = null;
}
