package app.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

// Turns raw touch events into taps, long presses, pans, flings and two-finger pinches.
public class TransitionInput extends InputAdapter
{
    // Keeps the last movement samples to report pan deltas and fling velocity.
    static class d_2
    {
        /**
         * g counts samples since the last reset; f is the previous sample's time, b and c its
         * position, d and e the latest delta.
         */
        int g;
        long f;
        float b, c;
        float d, e;
        /**
         * Ring buffers of the last a x deltas, y deltas and intervals; after a samples the oldest
         * slot is overwritten.
         */
        int a = 10;
        float[] h = new float[a];
        float[] i = new float[a];
        long[] j = new long[a];

        /**
         * Mean of the first min(a, count) entries, which is every slot once the buffer has
         * wrapped.
         */
        private float a(float[] array, int count)
        {
            int n = Math.min(a, count);
            float sum = 0;
            for (int index = 0; index < n; index++)
            {
                sum += array[index];
            }
            return sum / n;
        }

        private long b(long[] array, int count)
        {
            int n = Math.min(a, count);
            long sum = 0;
            for (int index = 0; index < n; index++)
            {
                sum += array[index];
            }
            if (n == 0)
            {
                return 0;
            }
            return sum / n;
        }

        /**
         * Velocity per second: mean delta over mean interval, with the 1e9 divisor treating
         * timestamps as nanoseconds. Deltas of 5 every 16,666,667 give about 300. With no samples
         * the interval is 0 and 0 is returned.
         */
        public float c()
        {
            float x = a(h, g);
            float t = b(j, g) / 1e9f;
            if (t == 0)
            {
                return 0;
            }
            return x / t;
        }

        public float d()
        {
            float y = a(i, g);
            float t = b(j, g) / 1e9f;
            if (t == 0)
            {
                return 0;
            }
            return y / t;
        }

        /**
         * Clears every sample at touch down so a gesture's velocity never mixes with the previous
         * one.
         */
        public void e(float x, float y, long timeStamp)
        {
            b = x;
            c = y;
            d = 0;
            e = 0;
            g = 0;
            for (int index = 0; index < a; index++)
            {
                h[index] = 0;
                i[index] = 0;
                j[index] = 0;
            }
            f = timeStamp;
        }

        public void f(float x, float y, long timeStamp)
        {
            d = x - b;
            e = y - c;
            b = x;
            c = y;
            long deltaTime = timeStamp - f;
            f = timeStamp;
            int index = g % a;
            h[index] = d;
            i[index] = e;
            j[index] = deltaTime;
            g++;
        }
    }

    public interface c_2
    {
        boolean d(float x, float y, int pointer, int button);

        boolean i(float x, float y, int count, int button);

        boolean g(float x, float y, int pointer, int button);

        boolean c(float x, float y);

        boolean b(float velocityX, float velocityY, int button);

        boolean f(float x, float y, float deltaX, float deltaY);

        boolean h(float initialDistance, float distance);

        boolean e(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);

        void a();
    }

    /**
     * No-op listener for subclassing; every event is reported as unhandled.
     */
    public static class b_2 implements c_2
    {
        @Override
        public boolean d(float x, float y, int pointer, int button)
        {
            return false;
        }

        @Override
        public boolean i(float x, float y, int count, int button)
        {
            return false;
        }

        @Override
        public boolean g(float x, float y, int pointer, int button)
        {
            return false;
        }

        @Override
        public boolean c(float x, float y)
        {
            return false;
        }

        @Override
        public boolean b(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public boolean f(float x, float y, float deltaX, float deltaY)
        {
            return false;
        }

        @Override
        public boolean h(float initialDistance, float distance)
        {
            return false;
        }

        @Override
        public boolean e(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2)
        {
            return false;
        }

        @Override
        public void a()
        {
        }
    }

    // tap count and the position, time, button and pointer of the last tap
    private int h;
    private long i;
    private float j, k;
    private int l;
    private int m;
    final c_2 a;
    /**
     * d, e, f: tap sequence gap in nanoseconds, long-press delay passed to Timer.schedule as given, and
     * the longest touch in nanoseconds whose release still reports a fling.
     */
    private long d;
    private float e;
    private long f;
    // half width and half height of the area a tap may move within
    private float b;
    private float c;
    private final d_2 q = new d_2();

    /**
     * u and v track pointers 0 and 1; w and x snapshot them when a pinch starts.
     */
    Vector2 u = new Vector2();
    private final Vector2 v = new Vector2();
    private final Vector2 w = new Vector2();
    private final Vector2 x = new Vector2();

    /**
     * r, s: tap square centre. p: panning, g: still a tap candidate, o: pinching, n_3: long press
     * handled, which mutes the rest of the gesture. t: touch-down time.
     */
    private float r, s;
    private boolean p, g, o;
    boolean n_3;
    private long t;

    // fires the long press once the delay has passed without the touch being cancelled
    private final Timer.Task y = new Timer.Task()
    {
        @Override
        public void run()
        {
            if (!TransitionInput.this.n_3)
            {
                // Only a true answer from the listener mutes the drags and release that follow.
                TransitionInput.this.n_3 = TransitionInput.this.a.c(TransitionInput.this.u.x, TransitionInput.this.u.y);
            }
        }
    };

    public TransitionInput(float tapSquareSize, float tapCountInterval, float longPressDelay, float maxTapDuration, c_2 listener)
    {
        this(tapSquareSize, tapSquareSize, tapCountInterval, longPressDelay, maxTapDuration, listener);
    }

    public TransitionInput(float tapSquareWidth, float tapSquareHeight, float tapCountInterval, float longPressDelay, float maxTapDuration, c_2 listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("listener cannot be null.");
        }
        this.b = tapSquareWidth;
        this.c = tapSquareHeight;
        // Tap interval and fling window are kept in nanoseconds; 0.4 becomes 400,000,000.
        this.d = (long)(tapCountInterval * 1e9f);
        this.e = longPressDelay;
        // A product beyond the long range saturates at Long.MAX_VALUE instead of wrapping.
        this.f = (long)(maxTapDuration * 1e9f);
        this.a = listener;
    }

    public TransitionInput(c_2 listener)
    {
        this(20, 0.4f, 1.1f, 2.1474836E9f, listener);
    }

    /**
     * Strict half-size check: with b = 20, x must be less than 20 from the centre.
     */
    private boolean O(float x, float y, float centerX, float centerY)
    {
        return Math.abs(x - centerX) < b && Math.abs(y - centerY) < c;
    }

    /**
     * Ends any pending tap, pan and fling window without callbacks; a scheduled long press is not
     * cancelled.
     */
    public void P()
    {
        t = 0;
        p = false;
        g = false;
        q.f = 0;
    }

    public void Q(float halfTapSquareWidth, float halfTapSquareHeight)
    {
        this.b = halfTapSquareWidth;
        this.c = halfTapSquareHeight;
    }

    public void R(float halfTapSquareSize)
    {
        Q(halfTapSquareSize, halfTapSquareSize);
    }

    public boolean S(float x, float y, int pointer, int button)
    {
        if (pointer > 1)
        {
            return false;
        }
        if (pointer == 0)
        {
            u.set(x, y);
            t = Gdx.input.getCurrentEventTime();
            q.e(x, y, t);
            // When Gdx.input.isTouched(1) is false a tap candidate starts and the long press is scheduled
            // once; any other down falls through to start a pinch.
            if (!Gdx.input.isTouched(1))
            {
                g = true;
                o = false;
                n_3 = false;
                r = x;
                s = y;
                if (!this.y.isScheduled())
                {
                    Timer.schedule(this.y, e);
                }
                return a.d(x, y, pointer, button);
            }
        }
        else
        {
            v.set(x, y);
        }
        // Drops the tap, snapshots both pointers as the pinch start and cancels the long press.
        g = false;
        o = true;
        w.set(u);
        this.x.set(v);
        this.y.cancel();
        return a.d(x, y, pointer, button);
    }

    public boolean T(float x, float y, int pointer)
    {
        if (pointer > 1)
        {
            return false;
        }
        // After a long press or cancel, drags are ignored until the next single-finger down clears
        // n_3.
        if (n_3)
        {
            return false;
        }
        if (pointer == 0)
        {
            u.set(x, y);
        }
        else
        {
            v.set(x, y);
        }
        if (o)
        {
            boolean result = a.e(w, this.x, u, v);
            // |= keeps both callbacks firing even when the first returns true; h gets the start
            // and current finger distance.
            result |= a.h(w.dst(this.x), u.dst(v));
            return result;
        }
        q.f(x, y, Gdx.input.getCurrentEventTime());
        // Leaving the square ends tap and long press for the gesture; from then on every drag
        // reports a pan.
        if (g && !O(x, y, r, s))
        {
            this.y.cancel();
            g = false;
        }
        if (!g)
        {
            p = true;
            return a.f(x, y, q.d, q.e);
        }
        return false;
    }

    public boolean U(float x, float y, int pointer, int button)
    {
        if (pointer > 1)
        {
            return false;
        }
        if (g && !O(x, y, r, s))
        {
            g = false;
        }
        // Captures whether a pan was running before the flag is cleared.
        boolean wasTapped = p;
        p = false;
        this.y.cancel();
        if (n_3)
        {
            return false;
        }
        if (g)
        {
            // The count restarts unless the same button and pointer tap again within d and inside
            // the square around the last tap; two quick taps in place give 2.
            if (l != button || m != pointer || TimeUtils.nanoTime() - i > d || !O(x, y, j, k))
            {
                h = 0;
            }
            h++;
            i = TimeUtils.nanoTime();
            j = x;
            k = y;
            l = button;
            m = pointer;
            t = 0;
            return a.i(x, y, h, button);
        }
        // Lifting one pinch finger restarts the tracker at the finger still down and marks a pan,
        // so the next drag does not jump.
        if (o)
        {
            o = false;
            a.a();
            p = true;
            Vector2 vec = (pointer == 0 ? v : u);
            q.e(vec.x, vec.y, Gdx.input.getCurrentEventTime());
            return false;
        }
        boolean result = false;
        if (wasTapped && !p)
        {
            result = a.g(x, y, pointer, button);
        }
        long time = Gdx.input.getCurrentEventTime();
        // Reports a fling only when released within f of touch down; the release point is sampled
        // first so it counts toward velocity.
        if (time - t <= f)
        {
            q.f(x, y, time);
            result |= a.b(q.c(), q.d(), button);
        }
        t = 0;
        return result;
    }

    /**
     * Cancels the long press and blocks further drag and release handling for this gesture.
     */
    public void j()
    {
        y.cancel();
        n_3 = true;
    }

    public boolean z()
    {
        return p;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button)
    {
        j();
        return super.touchCancelled(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        return S(x, y, pointer, button);
    }
    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        return T(x, y, pointer);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        return U(x, y, pointer, button);
    }
}
