/*
 * Applies a gamma curve to camera frames: the fragment shader raises each RGB channel to the power
 * gamma and keeps alpha unchanged. onCreate looks up the gamma uniform in the linked program,
 * onPreDraw uploads the current gamma before each draw, and onDestroy resets the location to -1,
 * so onCreate has to run before any draw. The single exposed parameter is gamma scaled into the
 * range 0 to 1.
 */
package app.player.support;

import android.opengl.GLES20;
import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.cameraview.filter.OneParameterFilter;
import com.otaliastudios.opengl.core.Egloo;

public class GammaFilter extends BaseFilter implements OneParameterFilter {
    public float gamma = 2.0f;
    public int gammaLocation = -1;

    @Override
    public final String getFragmentShader() {
        return "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nuniform float gamma;\nvoid main() {\n  vec4 textureColor = texture2D(sTexture, vTextureCoord);\n  gl_FragColor = vec4(pow(textureColor.rgb, vec3(gamma)), textureColor.w);\n}\n";
    }

    @Override
    public final void onCreate(int i) {
        super.onCreate(i);
        this.gammaLocation = GLES20.glGetUniformLocation(i, "gamma");
        Egloo.checkGlProgramLocation(this.gammaLocation, "gamma");
    }

    @Override
    public final float getParameter1() {
        // Reports half of gamma, so the default gamma of 2.0 reads back as 1.0.
        return this.gamma / 2.0f;
    }

    @Override
    public final void setParameter1(float f) {
        // Maps a 0..1 parameter to gamma 0..2 and clamps the result; for example 0.75 gives 1.5,
        // and 1.2 clamps to 2.0.
        float f2 = f * 2.0f;
        if (f2 < 0.0f) {
            f2 = 0.0f;
        }
        if (f2 > 2.0f) {
            f2 = 2.0f;
        }
        this.gamma = f2;
    }

    @Override
    public final void onPreDraw(long j, float[] fArr) {
        super.onPreDraw(j, fArr);
        GLES20.glUniform1f(this.gammaLocation, this.gamma);
        Egloo.checkGlError("glUniform1f");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.gammaLocation = -1;
    }
}
