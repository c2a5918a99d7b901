package events

/** Posted on the EventBus by receivers.ScreenReceiver when the user unlocks the device. */
class UserPresentEvent
