/*
 * Contract for turning one Glide resource into another, given load options.
 */
package app.util;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation {
    /** Transform the given resource */
    Resource transform(Resource resource, Options viewport);
}
