/*
 * Checks that trySetTarget keeps a target only when accepts says yes and reports each outcome: a
 * rejected Other returns false and leaves the earlier Text as the target.
 */
package app.binding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.target.Target;

import org.junit.Test;

public class TargetBindingTest {
    static class Text implements Target<String> { }

    static class Other implements Target<String> { }

    static class TextBinding extends TargetBinding<String, Text> {
        @Override
        public boolean accepts(Target<?> target) {
            return target instanceof Text;
        }
    }

    @Test
    public void takesOnlyAcceptedTargets() {
        TextBinding binding = new TextBinding();
        Text text = new Text();
        assertTrue(binding.trySetTarget(text));
        assertFalse(binding.trySetTarget(new Other()));
        assertSame(text, binding.target);
    }
}
