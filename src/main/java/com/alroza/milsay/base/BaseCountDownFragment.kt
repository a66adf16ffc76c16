package com.alroza.milsay.base

/** Base of the tab fragments that show the welfare countdown (ChatFragment, CompanyFragment). */
open class BaseCountDownFragment : BaseFragment()
