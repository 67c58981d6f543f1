/*
 * Before the scroll container handles a gesture of type 1101, it focuses its content and, when the
 * gesture is inside, passes it to the content first.
 */
package com.tornedor.dollarszeus;

public class MissionScrollingContainer extends UiScrollingContainer {

    @Override
    public void gestureOccurred(GestureEvent event) {
        if (event.getType() == 1101) {
            getContent().setFocused(true);
            if (isInside(event)) {
                getContent().gestureOccurred(event);
            }
        }
        super.gestureOccurred(event);
    }
}
