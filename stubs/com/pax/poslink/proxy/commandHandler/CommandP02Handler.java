// Stand-in for the payment-terminal SDK (com.pax.poslink): a proxy command handler.
package com.pax.poslink.proxy.commandHandler;

public class CommandP02Handler extends CommandHandler {
}
