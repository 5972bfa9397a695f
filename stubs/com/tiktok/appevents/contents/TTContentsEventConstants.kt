// Stand-in for the TikTok Business SDK: the currencies a contents event accepts (ISO 4217 codes).
package com.tiktok.appevents.contents

class TTContentsEventConstants {
  enum class Currency {
    AED, ARS, AUD, BDT, BRL, CAD, CHF, CLP, CNY, COP, CZK, DKK, EGP, EUR, GBP, HKD, HUF, IDR, ILS, INR,
    JPY, KRW, KZT, MXN, MYR, NGN, NOK, NZD, PEN, PHP, PKR, PLN, QAR, RON, RUB, SAR, SEK, SGD, THB, TRY,
    TWD, UAH, USD, VND, ZAR
  }
}
