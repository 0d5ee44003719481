/*
 * Suppresses the chat render while LayerCaptureManager.hideChat is set, and intercepts incoming
 * screenshot-confirmation messages. Each such message is cancelled and replaced by a line of four
 * clickable buttons that run /snippet copy, open, view or delete on the filename pulled from the
 * original text.
 */
package net.almeren.snippet.mixin;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_5250;
import net.minecraft.class_7469;
import net.minecraft.class_7591;
import net.almeren.snippet.LayerCaptureManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public class ChatHudMixin {

	@Inject(method = "method_1805", at = @At("HEAD"), cancellable = true)
	private void onRender(class_332 context, int currentTick, int mouseX, int mouseY, boolean focused,
			CallbackInfo ci) {
		// Cancelling at the head skips the entire render call for as long as the flag stays true,
		// and rendering resumes as soon as it is cleared.
		if (LayerCaptureManager.hideChat) {
			ci.cancel();
		}
	}

	@Inject(method = "method_44811(Lnet/minecraft/class_2561;Lnet/minecraft/class_7469;Lnet/minecraft/class_7591;)V", at = @At("HEAD"), cancellable = true)
	private void onAddMessage(class_2561 message, class_7469 signature, class_7591 indicator, CallbackInfo ci) {
		String content = message.getString();
		if (content.startsWith("Saved screenshot as") || content.startsWith("You took a screenshot")) {
			// The replacement built below also starts with "You took a screenshot" and contains
			// "[COPY]", so if it reaches this hook, this return lets it through untouched instead
			// of replacing it again in a loop.
			if (content.contains("[COPY]"))
				return;

			ci.cancel();

			// Fallback used when the text does not end in .png or has no space to split on.
			String filename = "unknown.png";

			// Basic extraction logic
			if (content.endsWith(".png")) {
				// Takes the last space-separated token, e.g. "Saved screenshot as shot.png" gives
				// "shot.png".
				int lastSpace = content.lastIndexOf(" ");
				if (lastSpace != -1) {
					filename = content.substring(lastSpace + 1);
				}
			}
			// This effectively final copy lets the style lambdas below capture the filename.
			String finalFilename = filename;

			class_5250 customMessage = class_2561.method_43470("You took a screenshot. ");

			// Each button gets a click event that runs its /snippet command with the filename
			// appended, plus hover text describing the action.
			class_5250 copyButton = class_2561.method_43470("[COPY]")
					.method_27695(class_124.field_1065, class_124.field_1067)
					.method_27694(style -> style
							.method_10958(
									new class_2558(class_2558.class_2559.field_11750,
											"/snippet copy " + finalFilename))
							.method_10949(new class_2568(class_2568.class_5247.field_24342,
									class_2561.method_43470("Copy image to clipboard").method_27692(class_124.field_1068))));

			class_5250 openButton = class_2561.method_43470("[OPEN]")
					.method_27695(class_124.field_1060, class_124.field_1067)
					.method_27694(style -> style
							.method_10958(
									new class_2558(class_2558.class_2559.field_11750,
											"/snippet open " + finalFilename))
							.method_10949(new class_2568(class_2568.class_5247.field_24342,
									class_2561.method_43470("Open image in folder").method_27692(class_124.field_1068))));

			class_5250 viewButton = class_2561.method_43470("[VIEW]")
					.method_27695(class_124.field_1075, class_124.field_1067)
					.method_27694(style -> style
							.method_10958(
									new class_2558(class_2558.class_2559.field_11750,
											"/snippet view " + finalFilename))
							.method_10949(new class_2568(class_2568.class_5247.field_24342,
									class_2561.method_43470("View in gallery").method_27692(class_124.field_1068))));

			class_5250 deleteButton = class_2561.method_43470("[DELETE]")
					.method_27695(class_124.field_1061, class_124.field_1067)
					.method_27694(style -> style
							.method_10958(
									new class_2558(class_2558.class_2559.field_11750,
											"/snippet delete " + finalFilename))
							.method_10949(new class_2568(class_2568.class_5247.field_24342,
									class_2561.method_43470("Delete image").method_27692(class_124.field_1068))));

			// Buttons are appended in the order copy, open, view, delete, separated by single
			// spaces.
			class_5250 finalMessage = customMessage.method_10852(copyButton)
					.method_10852(class_2561.method_43470(" "))
					.method_10852(openButton)
					.method_10852(class_2561.method_43470(" "))
					.method_10852(viewButton)
					.method_10852(class_2561.method_43470(" "))
					.method_10852(deleteButton);

			// Posts the assembled line to the client's chat in place of the cancelled original.
			class_310.method_1551().field_1705.method_1743().method_1812(finalMessage);
		}
	}
}
