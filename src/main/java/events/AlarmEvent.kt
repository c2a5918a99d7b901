package events

/** Posted on the EventBus by receivers.AlarmReceiver when the ten-minute alarm fires. */
class AlarmEvent
