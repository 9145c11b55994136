// Stand-in for the image loader's bitmap transformation (obfuscated name bi); it is picasso's
// Transformation, so the requests hand it on as it is.
package com.g.a;

import com.squareup.picasso.Transformation;

public interface bi extends Transformation {
}
