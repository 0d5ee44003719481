/*
 * Skips the label rendering call whenever LayerCaptureManager.hideNametags is set, by cancelling
 * method_3926 at its head so none of its body runs.
 */
package net.almeren.snippet.mixin;

import net.minecraft.class_897;
import net.almeren.snippet.LayerCaptureManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_897.class)
public class EntityRendererMixin {

	@Inject(method = "method_3926", at = @At("HEAD"), cancellable = true)
	private void onRenderLabelIfPresent(CallbackInfo ci) {
		if (LayerCaptureManager.hideNametags) {
			ci.cancel();
		}
	}
}
