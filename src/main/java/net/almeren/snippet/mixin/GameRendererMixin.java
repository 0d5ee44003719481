package net.almeren.snippet.mixin;

import net.minecraft.class_757;
import net.almeren.snippet.LayerCaptureManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class GameRendererMixin {

	@Inject(method = "method_3172", at = @At("HEAD"), cancellable = true)
	private void onRenderHand(CallbackInfo ci) {
		// Cancelling at HEAD skips the whole hand draw while hideHands is set.
		if (LayerCaptureManager.hideHands) {
			ci.cancel();
		}
	}
}
