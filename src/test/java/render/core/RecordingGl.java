/*
 * Fakes GL20 with a java.lang.reflect.Proxy whose handler appends each call's name and arguments
 * to calls, so tests can assert on the exact GL traffic. install() makes sure a headless
 * application exists, then points both Gdx.gl and Gdx.gl20 at a new recorder, replacing any
 * earlier one. Tex is a GLTexture whose bind only notes the unit, so binder tests can see where a
 * texture was placed.
 */
package render.core;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLTexture;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A GL20 installed as Gdx.gl (beside a headless application) that records each call; status queries
 * succeed, 16 texture units.
 */
final class RecordingGl {
    final List<String> calls = new ArrayList<>();

    static RecordingGl install() {
        // Only the first install creates the application; Gdx.app stays set afterwards, and the
        // proxy is assigned after it so the recorder is the GL the tests see.
        if (Gdx.app == null) new HeadlessApplication(new ApplicationAdapter() { });
        RecordingGl gl = new RecordingGl();
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                new Class<?>[] {GL20.class}, (proxy, method, args) -> gl.record(method, args));
        return gl;
    }

    private Object record(Method method, Object[] args) {
        String name = method.getName();
        // Arrays.toString formats the arguments, so the expected strings show 1f as 1.0 and
        // booleans as true or false; calls without arguments get "[]".
        calls.add(name + (args == null ? "[]" : Arrays.toString(args)));
        // Answers 16 to every integer query, which is where the 16 texture units come from; put(0,
        // …) writes at index 0 and leaves the buffer position alone.
        if (name.equals("glGetIntegerv")) ((IntBuffer) args[1]).put(0, 16);
        // Compile and link status queries report success (1); any other parameter of these two
        // queries reads 0.
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int pname = (Integer) args[1];
            ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
        }
        Class<?> type = method.getReturnType();
        // Default results by return type: int calls give 1, so every generated or created id is
        // nonzero; boolean gives false, float 0, and void or object returns give null.
        return type == int.class ? 1 : type == boolean.class ? false : type == float.class ? 0f : null;
    }

    /** A texture that records the units it is bound to. */
    static final class Tex extends GLTexture {
        /**
         * Units in the order bind was called; the binder test clears the list between runs.
         */
        final List<Integer> units = new ArrayList<>();

        /**
         * The target and handle passed here are the values the sort-key test orders by.
         */
        Tex(int glTarget, int handle) { super(glTarget, handle); }

        /**
         * Records instead of issuing GL calls, so every bind shows up, even a repeated one.
         */
        @Override public void bind(int unit) { units.add(unit); }
        @Override public int getWidth() { return 1; }
        @Override public int getHeight() { return 1; }
        @Override public int getDepth() { return 0; }
        @Override public boolean isManaged() { return false; }
        @Override protected void reload() { }
    }
}
