package app.auth.token

/**
 * API токенов доступа к объектам, создаётся через RetrofitApiFactory.
 */
interface AccessTokenApi
