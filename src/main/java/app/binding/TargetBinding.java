/*
 * Holds a Target that the subclass's accepts check has approved; trySetTarget returns false and
 * keeps the previous target when the check fails.
 */
package app.binding;

import app.core.BaseBinding;
import app.target.Target;

public abstract class TargetBinding<D, T extends Target<D>> extends BaseBinding {
   protected TargetBinding() {
   }

   protected T target;
   public abstract boolean accepts(Target<?> target);

   public boolean trySetTarget(Target<?> target) {
      if (!accepts(target))
         return false;

      this.target = (T) target;
      return true;
   }
}
