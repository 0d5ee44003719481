/*
 * Cancels vanilla HUD draws at their start whenever the matching static flag on
 * LayerCaptureManager is set. This lets a capture leave out the hotbar, the GUI layer, status
 * effects or the scoreboard one at a time. The injections only read the flags; nothing here sets
 * or clears them.
 */
package net.almeren.snippet.mixin;

import net.minecraft.class_329;
import net.almeren.snippet.LayerCaptureManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {

	@Inject(method = "method_1759", at = @At("HEAD"), cancellable = true)
	private void onRenderHotbar(CallbackInfo ci) {
		if (LayerCaptureManager.hideHotbar) {
			ci.cancel();
		}
	}

	// The GUI layer is the status bars and the crosshair.
	@Inject(method = {"method_1760", "method_1736"}, at = @At("HEAD"), cancellable = true)
	private void onRenderGui(CallbackInfo ci) {
		// Both injected methods check this one flag, so they are hidden or shown together.
		if (LayerCaptureManager.hideGui) {
			ci.cancel();
		}
	}

	@Inject(method = "method_1765", at = @At("HEAD"), cancellable = true)
	private void onRenderStatusEffects(CallbackInfo ci) {
		if (LayerCaptureManager.hideEffects) {
			ci.cancel();
		}
	}

	@Inject(method = "method_55803", at = @At("HEAD"), cancellable = true)
	private void onRenderScoreboard(CallbackInfo ci) {
		if (LayerCaptureManager.hideScoreboard) {
			ci.cancel();
		}
	}
}
