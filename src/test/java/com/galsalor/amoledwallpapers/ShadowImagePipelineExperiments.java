/*
 * Where Robolectric applies this shadow, every ImagePipelineExperiments reports native code
 * disabled whatever its builder set, so Fresco takes its Java-heap paths.
 */
package com.galsalor.amoledwallpapers;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side (Robolectric): Fresco's native memory needs an Android .so, so Fresco is told native
 * code is disabled and keeps images in Java memory.
 */
@Implements(ImagePipelineExperiments.class)
public class ShadowImagePipelineExperiments {
    @Implementation
    public boolean isNativeCodeDisabled() {
        return true;
    }
}
