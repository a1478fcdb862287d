package app.salesbotmodel

/**
 * The account's neural network (the bots' learning) settings; an account without it gets the default one. Its callers that read or fill it are not in the build yet, so it has no members.
 */
class NeuralNetworkEntity
